/*
 * Shows a reward message built from the "reward" string extra and closes when the OK view is
 * tapped. onCreate binds the views, then reads the extra, then fills the text, and that order
 * matters because setupViews uses both the bound views and the extra.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.ui.base.BaseActivity;

public class RewardActivity extends BaseActivity {


    /**
     * Set only from the launching intent, and stays null when that extra is absent.
     */
    private String reward;
    private TextView okButton;
    private TextView rewardContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        bindViews();
        readExtras();
        setupViews();
    }

    private void bindViews() {
        okButton = findViewById(R.id.sign_in_ok);
        rewardContent = findViewById(R.id.reward_content);

    }

    private void readExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            reward = intent.getStringExtra("reward");
        }
    }

    private void setupViews() {
        okButton.setOnClickListener(v -> {
            onOkClick(v);
        });
        rewardContent.setText(getString(R.string.reward_content, reward));
    }

    private void onOkClick(View v) {
        finish();
    }

}
