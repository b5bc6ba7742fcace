/*
 * Places a banner ad and the app's own creative image together in one frame, added over the
 * activity's content at the given gravity. The banner starts hidden. Its listener swaps the two
 * views when an ad loads, while a failed load only logs and leaves the creative showing. The
 * banner is kept in adView so AdMobWrapper's lifecycle calls can resume, pause and destroy it.
 */
package com.zenlavex.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/** An AdMob banner at the given gravity, with the app's own creative in its place until an ad loads. */
public class AdMobBannerWrapper {

    /**
     * Null until init runs, so AdMobWrapper's lifecycle calls skip the banner before then; each
     * init call replaces it with the newest banner.
     */
    static AdView adView;

    public static void init(Activity activity, int screenTypeResId, String adUnitId, int creativeDrawable,
                            String creativePackage, int gravity, boolean flag1, boolean flag2) {
        final ImageView creative = AdMobWrapper.creativeView(activity, creativeDrawable, creativePackage);
        final AdView banner = new AdView(activity);
        // The configuration-dependent string decides the size: exactly "phone" gives the 320x50
        // BANNER, and any other value gives the 728x90 LEADERBOARD, as under sw600dp in AppTest.
        banner.setAdSize(activity.getString(screenTypeResId).equals("phone") ? AdSize.BANNER : AdSize.LEADERBOARD);
        banner.setAdUnitId(AdMobWrapper.useAdUnitTest ? "ca-app-pub-3940256099942544/6300978111" : adUnitId);
        // Kept hidden until onAdLoaded, so the creative is what shows while loading and after any
        // failed load.
        banner.setVisibility(View.GONE);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdMobWrapper.debugLog("AdMobBannerWrapper : onAdLoaded");
                creative.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdMobWrapper.debugLog("AdMobBannerWrapper : onAdFailedToLoad - " + loadAdError.getMessage());
            }
        });

        FrameLayout layout = new FrameLayout(activity);
        layout.addView(creative);
        layout.addView(banner);
        activity.addContentView(layout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        adView = banner;
        // Requested last, once both views sit in the attached frame whose visibility the listener
        // toggles.
        banner.loadAd(new AdRequest.Builder().build());
    }
}
