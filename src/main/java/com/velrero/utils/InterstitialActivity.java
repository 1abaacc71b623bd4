/*
 * Abstract base activity that loads an interstitial ad when it is created and shows it as soon as
 * it has loaded. An ad is shown only while the network is connected and the application's click
 * counter has reached its threshold. Closing an ad resets the counter, increments the shown count
 * and loads the next ad, and a failed load is retried at once. The Application object must
 * implement InterstitialApplication, and NetworkState must already hold a context, because both
 * are used during onCreate.
 */
package com.velrero.utils;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.velrero.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Activity that loads and shows interstitial ads.
 */
public abstract class InterstitialActivity extends BannerActivity {

    private InterstitialAd interstitialAd;
    private InterstitialApplication application;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Throws ClassCastException if the application does not implement InterstitialApplication.
        application = (InterstitialApplication) getApplication();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inters_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                application.resetClickCounter();
                application.incrementShowedCount();
                // Loads the next ad right away so it is ready when the threshold is reached again.
                loadNewAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Retries without delay; loadNewAd stops the retries while offline or after
                // onDestroy.
                loadNewAd();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Below the threshold the loaded ad is kept and shown only by a later call to
                // showInterstitialAd.
                showInterstitialAd();
            }
        });
        // Loading starts before super.onCreate, so loadNewAd already needs a context to be set in
        // NetworkState.
        loadNewAd();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clearing the field makes late listener callbacks and the delayed show skip their work.
        interstitialAd = null;
        super.onDestroy();
    }

    /**
     * Loads a new ad.
     */
    private void loadNewAd() {
        if (NetworkState.getInstance().isConnected() && interstitialAd != null) {
            interstitialAd.loadAd(renewAd());
        }
    }

    /**
     * Shows the loaded interstitial ad once enough clicks have been counted.
     */
    public synchronized void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded() && NetworkState.getInstance().isConnected()) {
            // With a threshold of 3, a counter of 2 does nothing and a counter of 3 shows the ad.
            if (application.getClickCounter() >= application.getClicksToShowInterstitial()) {
                final ProgressDialog dialog = createDialog();
                dialog.show();
                // The Handler posts to the looper of the calling thread, and the loading dialog
                // stays up for 500 ms before the ad appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The ad is null once the activity has been destroyed during the delay.
                        if (interstitialAd != null) {
                            interstitialAd.show();
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Creates a {@link ProgressDialog}.
     */
    private ProgressDialog createDialog() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        return progressDialog;
    }

    /**
     * Click and show counters that the hosting Application keeps across all activities.
     */
    public interface InterstitialApplication {

        void resetClickCounter();

        void incrementShowedCount();

        void incrementClickCounter();

        void showInterstitialIfTime(InterstitialActivity activity);

        int getClickCounter();

        int getClicksToShowInterstitial();
    }
}
