package com.google.android.play.core.install.model;

/** Stand-in for the Play Store's install statuses. */
public final class InstallStatus {

    public static final int DOWNLOADED = 11;
}
