/*
 * Forwards process lifecycle events to AdMobOpenAdWrapper: ON_START goes to onStart and ON_RESUME
 * goes to onResume, and every other event is ignored.
 */
package com.zenlavex.library;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/** A generated adapter to know which methods on your LifecycleObserver should be called. */
public class AdMobOpenAdWrapper_LifecycleAdapter implements GeneratedAdapter {

    final AdMobOpenAdWrapper mReceiver;

    AdMobOpenAdWrapper_LifecycleAdapter(AdMobOpenAdWrapper receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The wrapper has no any-event handler, so calls made for ON_ANY do nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is supplied, the method runs only if the logger approves it, which
            // stops it from running twice for the same event.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
    }
}
