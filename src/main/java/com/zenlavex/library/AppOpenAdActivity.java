package com.zenlavex.library;

import android.app.Application;

/** The app's Application: it creates the app-open ad wrapper, which then follows the process and its activities. */
public class AppOpenAdActivity extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdMobWrapper.debugLog("AppOpenAdActivity.onCreate");
        new AdMobOpenAdWrapper(this);
    }
}
