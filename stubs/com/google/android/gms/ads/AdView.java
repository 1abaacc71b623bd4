// Stand-in for the Google Mobile Ads SDK's banner AdView: a plain grey strip that shows where the
// banner goes. No network and no ad content; loadAd only keeps the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {

    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /**
     * This getter exists only here, so tests can see that a banner was requested. The SDK's AdView
     * has no such method.
     */
    public AdRequest getRequest() {
        return request;
    }
}
