/*
 * Stand-in for the outside ad SDK's interstitial, which can't be had here. It keeps the members
 * the screens call; every load is logged and answered with no fill through onAdFailed.
 */
package com.one.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    public interface AdListener {
        void onAdLoaded(InterstitialAd ad);

        void onAdShown(InterstitialAd ad);

        void onAdClicked(InterstitialAd ad);

        void onAdFailed(InterstitialAd ad, String error);

        void onAdClosed(InterstitialAd ad);
    }

    public void load(Context context, String adUnitId, AdListener listener) {
        Log.i("InterstitialAd", "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(this, "no fill"));
    }

    public void show() {
    }

    public void destroy() {
    }
}
