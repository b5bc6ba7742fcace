/*
 * Exercises the launched activity's ad, billing, Firebase and notification wiring. Each test
 * starts from AppTestBase's launched activity. Tests that call init again replace the banner or
 * interstitial set up at launch. Ads load only for unit ids matching FullScreenAd.answer's
 * pattern, so a malformed id drives the failure path.
 */
package com.zenlavex.library;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.zenlavex.marbeltransportasi.AppActivity;
import com.zenlavex.marbeltransportasi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AppTest extends AppTestBase {

    /**
     * The banner's frame holds the creative at index 0 and the AdView after it, in the order
     * AdMobBannerWrapper adds them.
     */
    private static View creative() {
        return ((ViewGroup) AdMobBannerWrapper.adView.getParent()).getChildAt(0);
    }

    @Test
    public void launchShowsLoadedBannerAtBottomAndStartsFirebaseAndBilling() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The load answer is posted to the main looper, so the banner becomes visible only after
        // this idle.
        idle(0);
        View banner = (View) AdMobBannerWrapper.adView.getParent();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(AdSize.BANNER, AdMobBannerWrapper.adView.getAdSize());
        assertEquals(View.VISIBLE, AdMobBannerWrapper.adView.getVisibility());
        assertEquals(View.GONE, creative().getVisibility());
        assertEquals("YOUR_GOOGLE_APP_ID", FirebaseApp.getInstance().getOptions().getApplicationId());
        assertEquals(2, ShadowLog.getLogsForTag("IAP").size());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletGetsLeaderboard() {
        // Under sw600dp, screen_type resolves to a value other than "phone", so the banner takes
        // LEADERBOARD.
        assertEquals(AdSize.LEADERBOARD, AdMobBannerWrapper.adView.getAdSize());
    }

    @Test
    public void malformedBannerUnitKeepsCreativeThatOpensTheStore() {
        // With test ads off, the banner uses the given unit id, which the load rejects, so
        // onAdFailedToLoad leaves the banner hidden and the creative shown.
        AdMobWrapper.initWithAppID(activity, "YOUR_ADMOB_APP_ID", false, "");
        AdMobBannerWrapper.init(activity, R.string.screen_type, "YOUR_BANNER_AD_UNIT_ID", R.drawable.banner50,
                "com.example.otherapp", Gravity.BOTTOM, true, false);
        idle(0);
        assertEquals(View.GONE, AdMobBannerWrapper.adView.getVisibility());
        assertEquals(View.VISIBLE, creative().getVisibility());
        // The tap starts an ACTION_VIEW Intent, which Robolectric records instead of launching.
        creative().performClick();
        assertEquals(Uri.parse("market://details?id=com.example.otherapp"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void interstitialShowsUntilDismissedThenCreativeUntilBack() {
        // Lets the interstitial requested at launch arrive before show() is called.
        idle(0);
        AdMobInterstitialAdsWrapper.show();
        idle(0);
        // The dialog's show listener has set the flag by this point.
        assertTrue(AdMobInterstitialAdsWrapper.isInterstitialShown());
        Dialog interstitial = ShadowDialog.getLatestDialog();
        interstitial.dismiss();
        idle(0);
        // Dismissal clears the flag and starts the next load, which this idle completes, so the
        // next show() opens a new dialog.
        assertFalse(AdMobInterstitialAdsWrapper.isInterstitialShown());
        AdMobInterstitialAdsWrapper.show();
        idle(0);
        assertNotSame(interstitial, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);

        AdMobWrapper.initWithAppID(activity, "YOUR_ADMOB_APP_ID", false, "");
        // With test ads off, this unit id is rejected, so show() finds no ad and, with useCreative
        // true, adds the creative.
        AdMobInterstitialAdsWrapper.init(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", R.drawable.android_free_download595,
                "com.example.otherapp", true);
        idle(0);
        AdMobInterstitialAdsWrapper.show();
        // No idle is needed here: the test runs on the main thread, so runOnUiThread runs the body
        // at once.
        assertTrue(AdMobInterstitialAdsWrapper.isInterstitialShown());
        // The first back press is used up closing the creative, so the activity keeps running; the
        // second reaches default handling and finishes it.
        activity.onBackPressed();
        assertFalse(AdMobInterstitialAdsWrapper.isInterstitialShown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    /**
     * With title null the message carries only its data pair; otherwise it also has a title and a
     * body of title + " body".
     */
    private static RemoteMessage message(String title, String key) {
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", title + " body");
        }
        bundle.putString(key, key + " value");
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushMessageWithNotificationPostsOneCarryingOnlyItsPairs() {
        // Robolectric creates the service and the test calls its callback directly, so no push is
        // sent.
        AppActivity.FirebaseNotificationReceiver service = Robolectric.setupService(AppActivity.FirebaseNotificationReceiver.class);
        service.onMessageReceived(message("First", "a"));
        // This data-only message must post nothing, and its pair must not reach the next
        // notification.
        service.onMessageReceived(message(null, "b"));
        service.onMessageReceived(message("Second", "c"));
        List<Notification> posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(2, posted.size());
        for (Notification notification : posted) {
            String title = notification.extras.getString(Notification.EXTRA_TITLE);
            assertEquals(title + " body", notification.extras.getString(Notification.EXTRA_TEXT));
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
            // Each notification carries only its own message's pair: "a" only on First and "c"
            // only on Second.
            assertEquals(title.equals("First") ? "a value" : null, intent.getStringExtra("a"));
            assertEquals(title.equals("First") ? null : "c value", intent.getStringExtra("c"));
            assertNull(intent.getStringExtra("b"));
        }
    }
}
