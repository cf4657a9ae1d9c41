// Stand-in for the ad service's SDK (not rebuilt here): an empty banner view that loads and shows
// no ad and calls no network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * This does nothing here, whereas the real SDK requests and shows an ad.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
