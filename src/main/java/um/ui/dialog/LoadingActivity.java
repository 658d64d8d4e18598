/*
 * Shows a frame animation while a full-screen ad loads, then closes. There are three ways out: the
 * ad loads and is shown, the load fails, or 20 seconds pass. With ads disabled in AppPrefs, only
 * the timeout closes it. FinishHandler carries the finish message and holds the activity through a
 * WeakReference. onStop releases the loader, and onDestroy drops pending messages.
 */
package um.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.free.android.proxy.purevpn.R;
import com.one.ads.AdLoader;

import java.lang.ref.WeakReference;

import um.util.AppContext;
import um.util.AppPrefs;
import um.ui.base.BaseActivity;
import um.ui.widget.FrameImageView;

public class LoadingActivity extends BaseActivity {
    private FrameImageView frameView;
    private AdLoader adLoader;
    private FinishHandler timeoutHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set when the base class's onCreate
        // runs.
        setInitEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        initViews();
        initData();
        startLoading();
    }

    @Override
    protected void onResume() {
        // Restarts the animation that onStop stopped when the screen comes back.
        super.onResume();
        if (frameView != null) {
            frameView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulling the field after destroy keeps a second onStop or a later check from using a
        // released loader.
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        if (frameView != null) {
            frameView.stop();
        }
    }

    private void initViews() {
        frameView = findViewById(R.id.frame_iv);
    }

    private void startLoading() {
        frameView.setRepeatCount(-1);
        frameView.start();

        loadAd();
        // Close the screen after 20 seconds at the latest
        timeoutHandler = new FinishHandler(this);
        timeoutHandler.sendEmptyMessageDelayed(0, 20 * 1000);
    }

    private void loadAd() {
        // With the flag set, no loader is created and the screen waits for the 20-second timeout.
        if (AppPrefs.getInstance().getBoolean("disable_ad", false)) return;

        adLoader = new AdLoader();
        adLoader.load(AppContext.getContext(), "", new AdLoader.Callback() {
            @Override
            public void onAdLoaded(AdLoader adLoader) {
                // This is the callback parameter, which hides the field. After show(), an
                // immediate message asks FinishHandler to close this screen.
                if (adLoader != null) {
                    adLoader.show();
                }
                if (timeoutHandler != null) {
                    timeoutHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onAdFailed(AdLoader adLoader, String error) {
                // A failed load closes the screen at once instead of waiting for the timeout.
                finish();
            }

            @Override
            public void onAdOpened(AdLoader adLoader) {

            }

            @Override
            public void onAdClosed(AdLoader adLoader) {

            }

            @Override
            public void onAdClicked(AdLoader adLoader) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (frameView != null) {
            frameView.stop();
            frameView = null;
        }
        if (timeoutHandler != null) {
            // Removes the pending delayed finish, so no message for this screen stays queued after
            // it is destroyed.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initData() {
    }

    /**
     * Static, with a weak reference, so a queued message does not keep the activity in memory. Any
     * message finishes it, and its what value is ignored.
     */
    private static class FinishHandler extends Handler {
        private WeakReference<Activity> activityRef;

        FinishHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference can be cleared once the activity is collected, so get() is checked
            // before use.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().finish();
            }
        }
    }
}
