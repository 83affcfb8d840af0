// Stand-in for the Facebook ad SDK: no ad loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports an error here; the SDK requests an ad online.
     */
    public void loadAd() {
        adListener.onError(this, new AdError("No ad service is here"));
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return true;
    }

    public void show() {
    }

    public void destroy() {
    }
}
