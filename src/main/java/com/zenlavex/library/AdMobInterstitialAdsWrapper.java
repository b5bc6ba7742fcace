/*
 * Keeps at most one loaded interstitial in a static field and loads another only after a shown one
 * is dismissed. When the game calls show(), it gets the ready ad or, if useCreative is set, the
 * app's creative laid full screen on black over the content. init must run first: it stores the
 * activity, picks the unit id and starts the first load. What is on screen is read two ways: a
 * flag set by the ad's full-screen callbacks, and whether the creative has a parent. closeCreative
 * lets AdMobWrapper's back-key handling take the creative down.
 */
package com.zenlavex.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Loads AdMob interstitials and, when the game asks, shows one, or the app's own creative when none has loaded. */
public class AdMobInterstitialAdsWrapper {

    private static Activity activity;
    private static String adUnitId;
    private static boolean useCreative;
    private static ImageView creative;
    private static InterstitialAd interstitialAd;
    /**
     * True only between the ad's showed and dismissed callbacks; the creative's state is not kept
     * here but read from its parent.
     */
    private static boolean interstitialShown = false;

    public static void init(Activity act, String adUnitID, int creativeDrawable, String creativePackage, boolean useCreativeAd) {
        activity = act;
        adUnitId = AdMobWrapper.useAdUnitTest ? "ca-app-pub-3940256099942544/1033173712" : adUnitID;
        useCreative = useCreativeAd;
        creative = AdMobWrapper.creativeView(act, creativeDrawable, creativePackage);
        creative.setBackgroundColor(Color.BLACK);
        // Drops any ad held from an earlier init before the new load starts.
        interstitialAd = null;
        load();
    }

    private static void load() {
        // A failed load only logs and does not retry; no new load starts until a shown ad is
        // dismissed or init runs again.
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                AdMobWrapper.debugLog("AdMobInterstitialAdsWrapper : onAdLoaded");
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        interstitialShown = true;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialShown = false;
                        // Requests the next ad once the shown one is gone; show() already set
                        // interstitialAd to null.
                        load();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdMobWrapper.debugLog("AdMobInterstitialAdsWrapper : onAdFailedToLoad - " + loadAdError.getMessage());
            }
        });
    }

    /** Called by the game: shows the loaded interstitial, else the creative when useCreative is set. */
    public static void show() {
        // Runs on the UI thread because it adds views and shows the ad; from another thread the
        // call returns before anything appears, while on the main thread it runs at once.
        activity.runOnUiThread(() -> {
            // Nothing new opens while an ad or the creative is already up, so repeated calls do
            // not stack.
            if (isInterstitialShown()) return;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                // Cleared right after showing, so the same ad is never shown twice.
                interstitialAd = null;
            } else if (useCreative) {
                // With no ad loaded and useCreative false, nothing happens. The creative covers
                // the content at full size and stays until closeCreative removes it; a tap on it
                // opens the store page but does not close it.
                activity.addContentView(creative, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public static boolean isInterstitialShown() {
        // Before init both parts are false, so this returns false rather than throwing.
        return interstitialShown || (creative != null && creative.getParent() != null);
    }

    /** Removes the creative if it is on screen; true when it was. */
    static boolean closeCreative() {
        // Also false when the creative was never added or was already removed, telling the caller
        // the back press was not used.
        if (creative == null || creative.getParent() == null) return false;
        ((ViewGroup) creative.getParent()).removeView(creative);
        return true;
    }
}
