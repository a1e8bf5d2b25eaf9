/*
 * Keeps one static banner ad that is shared by every activity calling AddAds, and moves it into
 * the caller's LayoutAds container. The banner is rebuilt when the orientation differs from the
 * last call. A new ad request is made only for a new banner or when the caller asks for one.
 */
package com.ixratix.collectionbase;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class rAdView {

    public static String AD_UNIT_ID = "";
    public static AdRequest adRequest = null;
    public static AdView adView = null;
    /**
     * -1 matches no orientation value, so the first call always records the current orientation.
     */
    static int lastDisplay = -1;

    public static void AddAds(Activity ctx, Boolean isnew) {

        LinearLayout LLbanner = (LinearLayout) ctx.findViewById(R.id.LayoutAds);
        // An activity without a banner container gets no ad, and the shared state stays unchanged.
        if (LLbanner == null) {
            return;
        }
        // Recreate the banner when the orientation changes
        int display_mode = ctx.getResources().getConfiguration().orientation;
        if (lastDisplay != display_mode) {
            lastDisplay = display_mode;
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        }
        if (adView == null) {
            adView = new AdView(ctx);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AD_UNIT_ID);
            isnew = true;
        }
        LLbanner.removeAllViews();
        // A view can have only one parent, so the banner is detached from its previous layout,
        // possibly in another activity, before it is added here.
        ViewGroup vg = (ViewGroup) adView.getParent();
        if (vg != null) {
            vg.removeView(adView);
        }
        LLbanner.addView(adView);
        if (isnew) {
            adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

            adView.loadAd(adRequest);
        }
    }
}
