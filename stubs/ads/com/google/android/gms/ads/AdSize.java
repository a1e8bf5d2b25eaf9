// Stand-in for the ad service's AdSize: the ad service is not rebuilt here.
package com.google.android.gms.ads;

public class AdSize {
    /** As wide as the screen, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
