// Stand-in for the Google Mobile Ads SDK entry point, not the real service: it keeps the app id
// and reaches no server.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        // Context ignored; the real call starts the SDK with it.
        MobileAds.appId = appId;
    }
}
