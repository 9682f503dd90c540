// Stand-in for AdMob's InterstitialAd (an ad service, not rebuilt). A load answers on the main
// looper: an empty ad unit id fails with ERROR_CODE_INVALID_REQUEST, any other loads. show() of a
// loaded ad reports opened then closed, and the ad is spent.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId = "";
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        Log.i("AdMob", "show " + adUnitId);
        loaded = false;
        // Opened and closed both fire inside show() here, while AdMob calls onAdClosed only after
        // the user dismisses the ad.
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
