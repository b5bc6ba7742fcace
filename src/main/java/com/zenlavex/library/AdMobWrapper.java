package com.zenlavex.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.zenlavex.library.libadmob2.BuildConfig;

/**
 * Starts Google Mobile Ads and hands the host activity's lifecycle and back key to the banner and
 * interstitial wrappers.
 */
public class AdMobWrapper {

    /** When set, the wrappers load Google's test ad units instead of the given ones. */
    public static boolean useAdUnitTest = false;

    public static void debugLog(String message) {
        if (BuildConfig.DEBUG) Log.d("AdMobWrapper", message);
    }

    public static void initWithAppID(Activity activity, String appId, boolean useTestAds, String testDeviceId) {
        useAdUnitTest = useTestAds;
        debugLog("AdMobWrapper.initWithAppID : " + appId + (useTestAds ? " using test ads" : ""));
        MobileAds.initialize(activity);
    }

    public static void onStart(Activity activity) {
        debugLog("AdMobWrapper.onStart");
    }

    public static void onResume(Activity activity) {
        debugLog("AdMobWrapper.onResume");
        if (AdMobBannerWrapper.adView != null) AdMobBannerWrapper.adView.resume();
    }

    public static void onPause(Activity activity) {
        debugLog("AdMobWrapper.onPause");
        if (AdMobBannerWrapper.adView != null) AdMobBannerWrapper.adView.pause();
    }

    public static void onStop(Activity activity) {
        debugLog("AdMobWrapper.onStop");
    }

    public static void onDestroy(Activity activity) {
        debugLog("AdMobWrapper.onDestroy");
        if (AdMobBannerWrapper.adView != null) AdMobBannerWrapper.adView.destroy();
    }

    /** Closes the creative interstitial if it is showing; true when the back press was used so. */
    public static boolean onBackPressed() {
        return AdMobInterstitialAdsWrapper.closeCreative();
    }

    /** The app's own creative: an image whose tap opens creativePackage's Play Store page. */
    static ImageView creativeView(final Activity activity, int creativeDrawable, final String creativePackage) {
        ImageView creative = new ImageView(activity);
        creative.setImageResource(creativeDrawable);
        creative.setOnClickListener(v -> activity.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + creativePackage))));
        return creative;
    }
}
