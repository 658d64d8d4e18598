/*
 * Prompts the user to sign in. OK logs signin 1, opens SignInActivity and closes the prompt. Back
 * logs signin 0 and closes it. The OK view is found in initViews before setListener wires it.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.data.EventTracker;
import um.ui.base.BaseActivity;
import um.ui.signin.SignInActivity;

public class RemindDialogActivity extends BaseActivity {
    private TextView okView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_dialog);
        initViews();
        initData();
        setListener();
    }

    private void setListener() {
        okView.setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View v) {
        EventTracker.getInstance().logEvent("signin", 1);

        startActivity(new Intent(this, SignInActivity.class));
        // Finishing means back from sign-in does not return to this prompt.
        finish();
    }

    private void initViews() {
        okView = findViewById(R.id.remind_ok);
    }

    @Override
    public void onBackPressed() {
        // The base handling closes the prompt first, then the decline is logged.
        super.onBackPressed();
        EventTracker.getInstance().logEvent("signin", 0);
    }

    private void initData() {
    }
}
