/*
 * Stand-in for the outside ad SDK's loader, which can't be had here. It keeps the members the
 * screens call, in both load forms; every load is logged and answered with no fill through the
 * failure callback.
 */
package com.one.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdLoader {

    public interface Callback {
        void onAdLoaded(AdLoader adLoader);

        void onAdFailed(AdLoader adLoader, String error);

        void onAdOpened(AdLoader adLoader);

        void onAdClosed(AdLoader adLoader);

        void onAdClicked(AdLoader adLoader);
    }

    public interface AdListener {
        void onAdLoaded(AdLoader adLoader);

        void onAdFailed(AdLoader adLoader, String error);

        void onAdClicked(AdLoader adLoader);

        void onAdShown(AdLoader adLoader);

        void onAdClosed(AdLoader adLoader);
    }

    public void load(Context context, String adUnitId, Callback callback) {
        Log.i("AdLoader", "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailed(this, "no fill"));
    }

    public void load(String adUnitId, AdListener listener) {
        Log.i("AdLoader", "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(this, "no fill"));
    }

    public void show() {
    }

    /**
     * The loaded ad's view; none, as no load fills.
     */
    public View getAdView() {
        return null;
    }

    public void destroy() {
    }
}
