package com.google.android.play.core.appupdate;

import android.content.Context;

/** Stand-in for the Play Store's in-app update service, which no machine here has. */
public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}
