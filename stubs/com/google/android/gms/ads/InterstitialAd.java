// Stand-in for the Google Mobile Ads interstitial, not the real service: it keeps its ad unit id
// and never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        // This overwrites freely; the real one throws if the id is already set.
        this.adUnitId = adUnitId;
    }
}
