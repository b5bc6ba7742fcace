package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' load error; it has no underlying cause. */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public AdError getCause() {
        return null;
    }
}
