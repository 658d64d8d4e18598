/*
 * Asks for a star rating with HTML title and content. Four or five stars log rate_us 1, open the
 * store page and claim action 5. The dialog stays open, and onResume shows RewardActivity once the
 * claim has succeeded. Three or fewer stars log rate_us 0 and close the dialog. Back also logs
 * rate_us 0.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.data.AppPreferences;
import um.data.EventTracker;
import um.util.IntentUtils;
import um.request.UserStatusTask;
import um.model.UserStatusModel;
import um.ui.base.BaseActivity;
import um.ui.widget.StarView;

public class RateDialog3Activity extends BaseActivity implements StarView.OnStarSelectedListener {
    private TextView titleView;
    private TextView contentView;
    private TextView subtitleView;
    private FrameLayout starContainer;

    /**
     * Set only in the claim's success callback, whatever flag the server returns. onResume reads
     * it.
     */
    private boolean rateSubmitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_dialog3);
        initViews();
        initData();
        setupContent();
    }

    private void setupContent() {
        titleView.setText(getString(R.string.rate_title, getString(R.string.app)));
        contentView.setText(Html.fromHtml(getString(R.string.rate_content)));
        subtitleView.setText(Html.fromHtml(getString(R.string.rate_content2)));

        if (starContainer != null) {
            starContainer.removeAllViews();
            final StarView starView = new StarView(this);
            starView.setOnStarSelectedListener(this);
            starContainer.addView(starView);
        }
    }

    private void rateOnStore() {
        EventTracker.getInstance().logEvent("rate_us", 1);

        IntentUtils.openMarket(getPackageName());
        // The dialog is not finished here, so it can resume when the user comes back from the
        // store.
        new UserStatusTask(5, new UserStatusTask.UserStatusCallback() {
            @Override
            public void onUserStatus(UserStatusModel userStatus) {
                // If the user comes back before this runs, onResume sees false and the reward
                // waits for a later resume. On error it stays false and no reward is shown.
                rateSubmitted = true;
                AppPreferences.getInstance().setRateEnabled(userStatus.isEnable_rate());
            }

            @Override
            public void onError(String error) {

            }
        }).execute();
    }

    private void dismissDialog() {
        EventTracker.getInstance().logEvent("rate_us", 0);
        finish();
    }

    private void initViews() {
        titleView = findViewById(R.id.rate3_title);
        contentView = findViewById(R.id.rate3_content);
        subtitleView = findViewById(R.id.rate3_content1);
        starContainer = findViewById(R.id.rate3_container);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.getInstance().logEvent("rate_us", 0);
    }

    // Show the reward once the user returns after the rating was accepted
    @Override
    protected void onResume() {
        super.onResume();
        if (rateSubmitted) {
            final Intent intent = new Intent(this, RewardActivity.class);
            // The reward text passed to RewardActivity is the two_hours string resource.
            intent.putExtra("reward", getString(R.string.two_hours));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onStarSelected(int count) {
        // Example: 4 stars gives 4 > 3 and goes to the store, while 3 stars closes the dialog.
        if (count > 3) {
            rateOnStore();
        } else {
            dismissDialog();
        }
    }

    private void initData() {
    }
}
