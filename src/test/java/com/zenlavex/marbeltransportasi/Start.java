/*
 * Launches whatever activity the manifest marks as launcher, found from the package's launch
 * intent rather than a fixed class. Real and looper time advance together in steps. The output
 * reports the Application and activity class names, whether FLAG_KEEP_SCREEN_ON is set, and the
 * view tree in landscape.
 */
package com.zenlavex.marbeltransportasi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device does: the lifecycle-process provider, then the launch activity; lets
 * 12 s pass with the main looper running and prints the app's screen; the app's log goes to stdout.
 * Run: mvn -q test -Dtest=Start -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class Start {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next line then fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // 120 steps of 100 ms: each sleeps in real time for work on other threads, then runs the
        // looper tasks due within the same 100 ms, so both clocks reach 12 s.
        for (int i = 0; i < 120; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Application " + app.getClass().getName() + ", activity " + activity.getClass().getName()
                + ", keep screen on: " + ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0));
        // Starts from the decor view, so the window's frames around the content are printed too.
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Bounds print as [left,top][right,bottom] in pixels relative to the parent; GONE and
        // INVISIBLE both print as hidden.
        System.out.println(indent + view.getClass().getSimpleName() + " [" + view.getLeft() + "," + view.getTop()
                + "][" + view.getRight() + "," + view.getBottom() + "]" + (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (view instanceof ViewGroup) {
            // Recursion is depth first in child index order, adding two spaces of indent per
            // level.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
