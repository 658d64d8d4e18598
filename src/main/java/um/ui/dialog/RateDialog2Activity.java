/*
 * Asks for a star rating and sends the user on by the count. Three or more stars log rate_us 1,
 * open the store page, close the dialog, and claim action 5 with UserStatusTask. Fewer stars log
 * rate_us 0 and open FeedbackDialogActivity instead. Back also logs rate_us 0.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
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

public class RateDialog2Activity extends BaseActivity implements StarView.OnStarSelectedListener {
    private TextView titleView;
    private FrameLayout starContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_dialog2);
        initViews();
        initData();
        setupContent();
    }

    private void setupContent() {
        titleView.setText(getString(R.string.rate_title, getString(R.string.app)));

        // Any old children are removed first, so exactly one StarView, reporting to this activity,
        // is in the container.
        if (starContainer != null) {
            starContainer.removeAllViews();
            StarView starView = new StarView(this);
            starView.setOnStarSelectedListener(this);
            starContainer.addView(starView);
        }
    }

    private void rateOnStore() {
        EventTracker.getInstance().logEvent("rate_us", 1);

        IntentUtils.openMarket(getPackageName());
        // The task starts after finish(), and its callback writes only to the AppPreferences
        // singleton, not to this activity.
        finish();
        new UserStatusTask(5, new UserStatusTask.UserStatusCallback() {
            @Override
            public void onUserStatus(UserStatusModel userStatus) {
                // Stores the server's rate flag, which controls whether a later rate claim is
                // sent.
                AppPreferences.getInstance().setRateEnabled(userStatus.isEnable_rate());
            }

            @Override
            public void onError(String error) {

            }
        }).execute();
    }

    private void openFeedback() {
        EventTracker.getInstance().logEvent("rate_us", 0);

        startActivity(new Intent(this, FeedbackDialogActivity.class));
        finish();
    }

    private void initViews() {
        titleView = findViewById(R.id.rate2_title);
        starContainer = findViewById(R.id.rate2_container);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.getInstance().logEvent("rate_us", 0);
    }

    @Override
    public void onStarSelected(int count) {
        // Example: 3 stars gives 3 > 2 and goes to the store, while 2 stars goes to feedback.
        if (count > 2) {
            rateOnStore();
        } else {
            openFeedback();
        }
    }

    private void initData() {
    }
}
