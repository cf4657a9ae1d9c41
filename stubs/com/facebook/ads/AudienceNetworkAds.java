// Stand-in for the ad service's SDK (not rebuilt here): lets the app's ad code run, shows no ad
// and calls no network.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /**
     * This is empty here, whereas the real SDK starts its ad service.
     */
    public static void initialize(Context context) {
    }
}
