/*
 * Shows a reminder whose text is an HTML string resource. The confirm button opens SignInActivity
 * and closes the reminder. initViews must run before setupContent uses the views.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.ui.base.BaseActivity;
import um.ui.signin.SignInActivity;

public class KindlyRemindDialogActivity extends BaseActivity {
    private TextView confirmView;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kindly_remind_dialog);
        initViews();
        initData();
        setupContent();
    }

    private void setupContent() {
        // The resource is parsed as HTML, so its markup shows as formatting rather than raw tags.
        contentView.setText(Html.fromHtml(getString(R.string.kindly_reminder_content)));
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View v) {
        startActivity(new Intent(this, SignInActivity.class));
        // Finishing means back from sign-in does not return to this reminder.
        finish();
    }

    private void initViews() {
        confirmView = findViewById(R.id.confirm);
        contentView = findViewById(R.id.content);
    }

    private void initData() {
    }
}
