/*
 * Stand-in for the outside ad SDK's banner view, which can't be had here. It keeps the members
 * the screens call; every load is logged and answered with no fill through onAdFailed.
 */
package com.one.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView {

    public interface Callback {
        void onAdLoaded(AdView adView);

        void onAdFailed(AdView adView, String error);

        void onAdOpened(AdView adView);

        void onAdClosed(AdView adView);
    }

    public void load(String adUnitId, Callback callback) {
        Log.i("AdView", "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailed(this, "no fill"));
    }

    /**
     * The loaded banner; none, as no load fills.
     */
    public View getView() {
        return null;
    }

    public void destroy() {
    }
}
