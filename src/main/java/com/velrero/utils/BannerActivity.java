/*
 * Common start-up for every screen. onCreate sets the layout that the subclass returns from
 * getLayoutResource, turns the Up arrow on when there is an action bar, and requests a banner when
 * the layout has an adView. Subclasses may look up their views only after calling super.onCreate.
 */
package com.velrero.utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velrero.R;

/**
 * Base of every screen: sets the subclass's layout, turns the Up arrow on and loads the banner at
 * the foot of the layout.
 */
public abstract class BannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        AdView adView = (AdView) findViewById(R.id.adView);
        // A layout without an adView simply gets no banner instead of crashing.
        if (adView != null) {
            adView.loadAd(renewAd());
        }
    }

    protected abstract int getLayoutResource();

    /**
     * A new request for the banner or the interstitial ad.
     */
    protected AdRequest renewAd() {
        return new AdRequest.Builder().build();
    }
}
