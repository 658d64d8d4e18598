/*
 * Shows a sign-in success message that includes the remaining days passed in the "remain_days"
 * extra. It then tries to load an interstitial ad and shows it as soon as it loads. The ad is
 * skipped when the stored disable_ad flag is true, and the ad object is destroyed in onStop. The
 * OK view just finishes the activity.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;
import com.one.ads.InterstitialAd;

import um.util.AppContext;
import um.util.AppPrefs;
import um.ui.base.BaseActivity;

public class SignInSuccessDialogActivity extends BaseActivity {


    private TextView contentText;
    /**
     * Null when the launching intent lacks the extra, and that null is still passed as the format
     * argument.
     */
    private String remainDays;
    private TextView okButton;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_dialog);
        bindViews();
        readExtras();
        setupViews();
    }

    private void setupViews() {
        contentText.setText(getString(R.string.sign_in_content, remainDays));
        okButton.setOnClickListener(v -> {
            onOkClick(v);
        });

        loadAd();
    }

    private void onOkClick(View v) {
        finish();
    }

    /**
     * Called only from onCreate, so an activity that is stopped and then restarted does not load a
     * new ad after onStop has destroyed the previous one.
     */
    private void loadAd() {
        if (AppPrefs.getInstance().getBoolean("disable_ad", false)) {
            return;
        }
        interstitialAd = new InterstitialAd();
        interstitialAd.load(AppContext.getContext(), "", new InterstitialAd.AdListener() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                if (ad != null) {
                    ad.show();
                }
            }

            @Override
            public void onAdShown(InterstitialAd ad) {

            }

            @Override
            public void onAdClicked(InterstitialAd ad) {

            }

            @Override
            public void onAdFailed(InterstitialAd ad, String err) {

            }

            @Override
            public void onAdClosed(InterstitialAd ad) {

            }
        });
    }

    private void readExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            remainDays = intent.getStringExtra("remain_days");
        }
    }

    private void bindViews() {
        contentText = findViewById(R.id.sign_in_content);
        okButton = findViewById(R.id.sign_in_ok);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulling the field after destroy keeps a later onStop from destroying the same ad twice.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
