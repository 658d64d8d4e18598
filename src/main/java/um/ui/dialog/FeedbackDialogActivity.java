/*
 * Collects feedback text in a dialog and hands it to a mail app. Cancel closes it. OK checks that
 * the text is not blank, then builds a mailto intent with a fixed subject and the typed text as
 * the body. Views are found in initViews before setListeners wires them.
 */
package um.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.free.android.proxy.purevpn.R;

import um.ui.base.BaseActivity;

public class FeedbackDialogActivity extends BaseActivity {
    private EditText contentInput;
    private TextView cancelView;
    private TextView okView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_dialog);
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        contentInput = findViewById(R.id.feedback_content_et);
        cancelView = findViewById(R.id.feedback_cancel_tv);
        okView = findViewById(R.id.feedback_ok_tv);
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void setListeners() {
        cancelView.setOnClickListener(this::onCancelClick);
        okView.setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View v) {
        // The text is trimmed before the test, so input of only spaces counts as empty. The tip
        // toast is shown and the dialog stays open with the input.
        if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
            Toast.makeText(this, getString(R.string.feedback_tips), Toast.LENGTH_SHORT).show();
        } else {
            // Only mail apps are offered, via mailto. The trimmed text becomes the body, and the
            // dialog closes once it is handed over. With no mail app it stays open with the text.
            final Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_label));
            intent.putExtra(Intent.EXTRA_TEXT, contentInput.getText().toString().trim());
            try {
                startActivity(intent);
                // Reached only if startActivity did not throw, so the typed text is kept whenever
                // no app can take it.
                finish();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.msg_no_mail_app, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initData() {
    }
}
