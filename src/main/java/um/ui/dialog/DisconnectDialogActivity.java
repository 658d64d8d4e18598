/*
 * Asks the user to confirm a disconnect and shows an ad in a container. Disconnect sets RESULT_OK
 * and finishes, so a caller that started it for a result can disconnect. Cancel finishes with the
 * default RESULT_CANCELED. The ad view is released in onDestroy.
 */
package um.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;
import com.one.ads.AdView;

import um.ui.base.BaseActivity;

public class DisconnectDialogActivity extends BaseActivity {
    private TextView cancelView;
    private TextView disconnectView;
    private FrameLayout adContainer;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disconnect_dialog);
        initViews();
        loadAd();
        setListeners();
    }

    private void initViews() {
        cancelView = findViewById(R.id.cancel);
        disconnectView = findViewById(R.id.disconnect);
        adContainer = findViewById(R.id.container);
    }

    private void loadAd() {
        adView = new AdView();
        // The callback's adView parameter hides the field. Only a successful load changes the
        // screen, and failure, open and close leave it as it is.
        adView.load("", new AdView.Callback() {
            @Override
            public void onAdLoaded(AdView adView) {
                // Clearing first means at most one ad view is in the container, even if the load
                // callback fires again.
                adContainer.removeAllViews();
                adContainer.addView(adView.getView());
            }

            @Override
            public void onAdFailed(AdView adView, String error) {

            }

            @Override
            public void onAdOpened(AdView adView) {

            }

            @Override
            public void onAdClosed(AdView adView) {

            }
        });
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void setListeners() {
        cancelView.setOnClickListener(this::onCancelClick);
        disconnectView.setOnClickListener(this::onDisconnectClick);
    }

    private void onDisconnectClick(View v) {
        disconnectVpn();
    }

    private void disconnectVpn() {
        // The result must be set before finish() to reach the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate ended before loadAd ran.
        if (adView != null) {
            adView.destroy();
        }
    }
}
