// Stand-in for the Google Mobile Ads SDK's AdRequest: an ad service is not rebuilt here. A request
// carries nothing; it only lets the app's code ask for an ad.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
