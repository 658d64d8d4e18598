/*
 * Displays the user's remaining time on a toolbar screen. It first shows the remaining seconds
 * held by UserInfoManager, then starts a UserStatusTask and, when that reports back, replaces the
 * text with the returned seconds. Both values pass through TimeFormatter.formatSeconds. The back
 * view finishes the activity.
 */
package um.ui.due;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.user.UserInfoManager;
import um.utils.TimeFormatter;
import um.model.UserStatusModel;
import um.request.UserStatusTask;
import um.ui.base.BaseActivity;

public class DueActivity extends BaseActivity {


    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView backButton;
    private TextView timeLeftText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_due);
        findViews();
        loadData();
        setupViews();
    }

    private void findViews() {
        View topLayout = findViewById(R.id.toolbar);
        // View.findViewById checks the view itself first, so looking up R.id.toolbar inside the
        // toolbar view returns that same view.
        toolbar = topLayout.findViewById(R.id.toolbar);
        backButton = topLayout.findViewById(R.id.back);
        toolbarTitle = topLayout.findViewById(R.id.toolbar_title);
        timeLeftText = findViewById(R.id.due_time_left_tv);
    }

    private void setupViews() {
        setupToolbar(toolbar);
        toolbarTitle.setText(getString(R.string.label_due));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> {
            onBackClick(v);
        });
        timeLeftText.setText(TimeFormatter.formatSeconds(UserInfoManager.getInstance().getRemainSeconds()));
        new UserStatusTask(0, new UserStatusTask.UserStatusCallback() {

            @Override
            public void onUserStatus(UserStatusModel userStatus) {
                // The callback can arrive after the user has left, and skipping it while finishing
                // avoids updating a closing screen.
                if (!isFinishing()) {
                    if (timeLeftText != null) {
                        timeLeftText.setText(TimeFormatter.formatSeconds(userStatus.getR_secs()));
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        }).execute();

    }

    private void onBackClick(View v) {
        finish();
    }

    private void loadData() {

    }
}
