/*
 * Gives each test a freshly set-up AppActivity and a helper that advances the paused main looper
 * by a given time, then tears the activity down after the test.
 */
package com.zenlavex.library;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.zenlavex.marbeltransportasi.AppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts AppActivity as a device does, after the lifecycle-process provider, and closes it after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        // Must come before buildActivity, so the process lifecycle owner is in place when the
        // activity starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.close();
        // Runs the tasks still queued, including those due within 1 s, after the activity is
        // destroyed, so they run here rather than staying queued.
        idle(1000);
    }

    /**
     * Moves the main looper's clock forward by millis and runs each task that falls due; 0 runs
     * only what is already due.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
