// Stand-in for the ad service's SDK (not rebuilt here): the banner sizes that the app asks for.
package com.facebook.ads;

public final class AdSize {
    /**
     * This is a bare marker here, whereas the real AdSize carries a width and a height.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
