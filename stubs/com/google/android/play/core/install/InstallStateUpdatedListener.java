package com.google.android.play.core.install;

/** Stand-in for the Play Store's install state listener. */
public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
