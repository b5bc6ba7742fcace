package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for Google Mobile Ads' banner view: a dark block of the banner's size, marked "Ad". */
public class AdView extends TextView {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setWidth((int) (adSize.width * density));
        setHeight((int) (adSize.height * density));
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the real AdView, this ignores the request; the unit id's form alone decides the
     * answer. Resume, pause and destroy only log.
     */
    public void loadAd(AdRequest request) {
        FullScreenAd.answer(adUnitId, adListener::onAdLoaded, adListener::onAdFailedToLoad);
    }

    public void resume() {
        Log.d("AdView", "resume " + adUnitId);
    }

    public void pause() {
        Log.d("AdView", "pause " + adUnitId);
    }

    public void destroy() {
        Log.d("AdView", "destroy " + adUnitId);
    }
}
