// Stand-in for the Google Mobile Ads banner view, not the real service: it fetches nothing,
// keeps the request it is given and shows an empty banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        // Unlike the real AdView, this reads no ad size or unit id attributes.
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /**
     * The request of the last loadAd, or null before one.
     */
    public AdRequest getAdRequest() {
        return adRequest;
    }
}
