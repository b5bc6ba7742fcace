/*
 * Loads one app-open full-screen ad and shows it when the app process comes back to the
 * foreground, but only after a show has been requested. init stores the unit ID and orientation,
 * builds the load and full-screen callbacks, and schedules the first fetchAd 5 seconds later. The
 * constructor hooks the process lifecycle and the activity callbacks. On each process resume,
 * showAdIfAvailable runs after 500 ms and shows the cached ad only when requestToShow is set, no
 * interstitial is up and the ad is under 4 hours old; otherwise it fetches. All ad state is static
 * and shared by every instance, while the host activity is per instance.
 */
package com.zenlavex.library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdMobOpenAdWrapper implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * The single cached ad; null means none loaded yet, or the last one was dismissed or failed to
     * show.
     */
    private static AppOpenAd appOpenAd = null;

    private static FullScreenContentCallback fullScreenContentCallback;
    private static AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private static String AD_UNIT_ID;

    /**
     * Stays landscape until init selects portrait.
     */
    private static int adOrientation = AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE;

    /**
     * Set by the constructor and used as the load context in fetchAd, so the constructor must run
     * before the first scheduled fetch fires.
     */
    private static AppOpenAdActivity myApplication = null;
    /**
     * Becomes true only when the SDK reports the ad on screen and false again on dismissal; a show
     * failure leaves it unchanged.
     */
    private static boolean isShowingAd = false;

    /**
     * Activity most recently started or resumed, used as the host for show(); the destruction of
     * any activity, current or not, resets it to null.
     */
    private Activity openAdActivity = null;

    /**
     * Wall-clock milliseconds of the last successful load; 0 until the first one.
     */
    private static long loadTime = 0;

    /**
     * One-shot flag: requestToShowAppOpenAdIfReady sets it, while cancelOpenAdsShowRequest and
     * each showAdIfAvailable pass that gets beyond the first two checks clear it.
     */
    private static boolean requestToShow = false;

    /** Constructor. */
    public AdMobOpenAdWrapper(AppOpenAdActivity adAct) {
        myApplication = adAct;
        // Activity callbacks keep openAdActivity pointing at the activity that is currently
        // started or resumed.
        myApplication.registerActivityLifecycleCallbacks(this);

        // ProcessLifecycleOwner reports START and RESUME for the whole app rather than for each
        // activity, so the ad check runs on a return to the foreground and not on every screen
        // change.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * LifecycleObserver method called when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        AdMobWrapper.debugLog("AdMobOpenAdWrapper.onStart");
    }

    /**
     * LifecycleObserver method that tries to show the app open ad shortly after the app resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        AdMobWrapper.debugLog("AdMobOpenAdWrapper.onResume");
        // Posting to the main looper runs the check and any show on the UI thread, after a
        // half-second pause.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AdMobWrapper.debugLog("AdMobOpenAdWrapper.onResume - after 500ms");
                showAdIfAvailable();
            }
        }, 500);

    }

    /** Request an ad. */
    public static void fetchAd() {
        // Nothing is requested until init has stored a unit ID.
        if(AD_UNIT_ID==null) {
            AdMobWrapper.debugLog("AdMobOpenAdWrapper.fetchAd : AD_UNIT_ID is empty");
            return;
        }
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            AdMobWrapper.debugLog("AdMobOpenAdWrapper.fetchAd : ad is available!");
            return;
        }

        AdMobWrapper.debugLog("AdMobOpenAdWrapper.fetchAd : requesting w/ ID: " + AD_UNIT_ID);

        AdRequest adRequest = getAdRequest();
        AppOpenAd.load(
                myApplication,
                AD_UNIT_ID,
                adRequest,
                adOrientation,
                loadCallback);
    }

    /** Creates and returns ad request. */
    private static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Utility method to check if ad was loaded less than n hours ago. */
    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, below 4 × 3,600,000 = 14,400,000,
        // so the method returns true. At 5 hours it returns false.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Check if ad exists and can be shown. */
    public static boolean isAdAvailable() {
        // An ad older than 4 hours counts as missing, so fetchAd replaces it instead of returning
        // early.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable() {


        // This return leaves requestToShow set, so a pending request is still honoured on the next
        // resume.
        if(AdMobInterstitialAdsWrapper.isInterstitialShown()) {
            AdMobWrapper.debugLog("AdMobOpenAdWrapper.showAdIfAvailable : interstitial sedang tampil");
            return;
        }

        if(!requestToShow) {
            AdMobWrapper.debugLog("AdMobOpenAdWrapper.showAdIfAvailable : not requestToShow");
            return;
        }

        // If the app open ad is already showing, do not show the ad again.
        boolean adAvailable = isAdAvailable();
        if (!isShowingAd && adAvailable ) {
            AdMobWrapper.debugLog("AdMobOpenAdWrapper.showAdIfAvailable : Will show ad.");
            appOpenAd.show(openAdActivity);

        }
        else {
            // The else branch is taken either while an ad is on screen or when no fresh ad is
            // cached. fetchAd itself returns early if a fresh ad already exists.
            AdMobWrapper.debugLog("AdMobOpenAdWrapper.showAdIfAvailable : Can not show ad."
                    + (adAvailable ? "AD READY" : "AD NOT READY"));

            // Request an app open ad for the next time it's needed.
            fetchAd();
        }

        // One request allows at most one attempt; an ad fetched because of this call waits for a
        // new request before it can be shown.
        requestToShow = false;

    }

    /** Implements ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        openAdActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        openAdActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the host, even one that was not the current one.
        openAdActivity = null;
    }


    public static void init(Activity act, String adUnitID, boolean isPortrait) {



        // The test-mode switch replaces the caller's unit ID with a fixed test ID.
        AD_UNIT_ID = AdMobWrapper.useAdUnitTest ? "ca-app-pub-3940256099942544/3419835294" : adUnitID;

        adOrientation = isPortrait ? AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT : AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE;


        if(AdMobWrapper.useAdUnitTest)
            AdMobWrapper.debugLog("Open Ad using Test AD ID: " + AD_UNIT_ID);

        // Attached to each loaded ad in onAdLoaded, so the show outcome flows back into the static
        // state.
        fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.


                        AdMobWrapper.debugLog("AdMobOpenAdWrapper.onAdDismissedFullScreenContent");
                        // Clearing the ad before fetchAd makes isAdAvailable false, so the fetch
                        // really loads a replacement.
                        appOpenAd = null;
                        isShowingAd = false;

                        // Load another app open ad.
                        fetchAd();


                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {


                        AdMobWrapper.debugLog("AdMobOpenAdWrapper : onAdFailedToShowFullScreenContent"
                                + " - " + adError.getMessage() + " | " + adError.getCode());

                        // The ad is dropped but no fetch is started here; the next
                        // showAdIfAvailable reaches its else branch and fetches.
                        appOpenAd = null;

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        AdMobWrapper.debugLog("AdMobOpenAdWrapper.onAdShowedFullScreenContent");
                        isShowingAd = true;

                    }
                };

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.

                        AdMobWrapper.debugLog("AdMobOpenAdWrapper : onAdLoaded");

                        appOpenAd = ad;

                        // The callback must be set before show() for dismissal and failure to
                        // reach this class.
                        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

                        // Stamps the load time that the 4-hour freshness check measures against.
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.


                        AdMobWrapper.debugLog("AdMobOpenAdWrapper : onAdFailedToLoad"
                                + " - " + loadAdError.getMessage() + " | " + loadAdError.getCause() + " | " + loadAdError.getCode());

                        // Retry loading after 5 seconds.
                        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                        // Retries have no limit: each failure schedules another fetch 5 seconds
                        // later on a new single-thread executor, and that fetch runs on the
                        // executor thread. shutdown() still lets the already scheduled delayed
                        // task run, then lets the thread end.
                        scheduledExecutorService.schedule(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                AdMobWrapper.debugLog("AdMobOpenAdWrapper : Schedule.fetchAd");
                                fetchAd();
                            }
                        }, 5, TimeUnit.SECONDS);
                        scheduledExecutorService.shutdown();
                    }
                };

        // The first load also waits 5 seconds and uses the same schedule-then-shutdown pattern.
        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.schedule(new Runnable()
        {
            @Override
            public void run()
            {
                AdMobWrapper.debugLog("AdMobOpenAdWrapper : FIRST fetchAd");
                fetchAd();
            }
        }, 5, TimeUnit.SECONDS);
        scheduledExecutorService.shutdown();

    }

    public static boolean isOpenAppAdAvailable()
    {
        return isAdAvailable();
    }

    public static void cancelOpenAdsShowRequest() {
        AdMobWrapper.debugLog("AdMobOpenAdWrapper.cancelOpenAdsShowRequest");
        requestToShow = false;

    }

    /**
     * This only sets the flag. The ad is shown on a later process resume, if one is cached by
     * then.
     */
    public static void requestToShowAppOpenAdIfReady() {

        AdMobWrapper.debugLog("AdMobOpenAdWrapper.requestToShowAppOpenAdIfReady");
        requestToShow = true;
    }
}
