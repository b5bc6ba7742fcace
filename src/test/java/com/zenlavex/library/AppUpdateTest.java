/*
 * Checks the in-app update offer. After setUpdateAvailable and the app's check, a dialog that
 * cannot be cancelled offers the update, and accepting it changes what the manager reports. The
 * second test leaves the app while the update is in progress and expects the offer on return.
 */
package com.zenlavex.library;

import android.app.AlertDialog;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AppUpdateTest extends AppTestBase {

    @Test
    public void offeredUpdateDownloadsAndInstallCompletesItWithTheDialogOpen() throws Exception {
        AppUpdateManager.setUpdateAvailable(2);
        // Real time and 1 s of looper time both pass, so the app's check and its dialog have run
        // before the dialog is read.
        Thread.sleep(5500);
        idle(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Sample Game "));
        // Not cancelable, so back cannot dismiss the offer.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog stays open after the positive button while the manager already reports no
        // update available.
        assertTrue(dialog.isShowing());
        assertEquals(UpdateAvailability.UPDATE_NOT_AVAILABLE,
                AppUpdateManagerFactory.create(activity).getAppUpdateInfo().getResult().updateAvailability());
    }

    @Test
    public void updateDownloadedWhileInTheBackgroundIsOfferedOnReturn() throws Exception {
        AppUpdateManager.setUpdateAvailable(2);
        Thread.sleep(5500);
        // The app is stopped while the update is in progress; the state is read after 1 s of
        // looper time.
        controller.pause().stop();
        idle(1000);
        assertEquals(UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS,
                AppUpdateManagerFactory.create(activity).getAppUpdateInfo().getResult().updateAvailability());

        controller.start().resume();
        idle(0);
        // Exactly one dialog has been shown since setup: none appeared while stopped, and resuming
        // shows the offer.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
