// Stand-in for the ad service's AdSize: the ad service is not rebuilt here.
package com.google.android.gms.ads;

public class AdSize {
    /** Full width, a banner's height. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
