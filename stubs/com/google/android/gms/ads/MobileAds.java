package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for Google Mobile Ads' SDK entry point; it plays no sound, so the volume is only logged. */
public class MobileAds {

    public static void initialize(Context context) {
        Log.d("MobileAds", "initialized for " + context.getPackageName());
    }

    public static void setAppVolume(float volume) {
        Log.d("MobileAds", "app volume " + volume);
    }
}
