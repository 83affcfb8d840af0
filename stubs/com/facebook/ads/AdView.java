// Stand-in for the Facebook ad SDK: no ad loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always fails at once here; the SDK's AdView requests a banner over the network.
     */
    public void loadAd() {
        adListener.onError(this, new AdError("No ad service is here"));
    }

    public void destroy() {
    }
}
