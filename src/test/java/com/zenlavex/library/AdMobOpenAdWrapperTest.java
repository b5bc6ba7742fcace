/*
 * Checks how an app-open ad request interacts with cancelling it and with an interstitial on
 * screen, moving the activity through background and foreground cycles and advancing the looper by
 * set times.
 */
package com.zenlavex.library;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

public class AdMobOpenAdWrapperTest extends AppTestBase {

    /** Leaves the app and comes back; 400 ms pass after the resume. */
    private void returnToForeground() {
        controller.pause().stop();
        idle(1000);
        controller.start().resume();
        // Only 400 ms of looper time pass after resume; later idle calls release whatever is due
        // after that.
        idle(400);
    }

    @Test
    public void requestedAdShowsOnceOnReturnWhenNoInterstitialShows() throws Exception {
        AdMobOpenAdWrapper.init(activity, "YOUR_APP_OPEN_AD_UNIT_ID", false);
        Thread.sleep(5500);
        idle(0);
        assertTrue(AdMobOpenAdWrapper.isOpenAppAdAvailable());

        AdMobOpenAdWrapper.requestToShowAppOpenAdIfReady();
        // A cancelled request must not show an ad on the next return.
        AdMobOpenAdWrapper.cancelOpenAdsShowRequest();
        returnToForeground();
        idle(100);
        assertNull(ShadowDialog.getLatestDialog());

        AdMobOpenAdWrapper.requestToShowAppOpenAdIfReady();
        AdMobInterstitialAdsWrapper.show();
        returnToForeground();
        idle(100);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        interstitial.dismiss();
        returnToForeground();
        // Right after returnToForeground the interstitial is still the latest dialog, so the open
        // ad appears between 400 and 500 ms after resume, once the interstitial is gone.
        assertSame(interstitial, ShadowDialog.getLatestDialog());
        idle(100);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(interstitial, ad);
        assertTrue(ad.isShowing());

        ad.dismiss();
        idle(0);
        // Another open ad is ready after dismissal, but with no new request the next return shows
        // nothing.
        assertTrue(AdMobOpenAdWrapper.isOpenAppAdAvailable());
        returnToForeground();
        idle(100);
        assertSame(ad, ShadowDialog.getLatestDialog());
    }
}
