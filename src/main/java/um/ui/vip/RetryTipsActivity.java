/*
 * Shows a tips screen whose retry button label and result depend on a boolean "retry" intent
 * extra, and offers a way to email support. onCreate inflates the layout and then binds views,
 * reads the intent and wires listeners in that order, because setupViews needs both the bound
 * views and the retry flag. Tapping the content text forwards to the contact button, so both send
 * the same mail intent.
 */
package um.ui.vip;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.free.android.proxy.purevpn.R;

import um.ui.base.BaseActivity;

public class RetryTipsActivity extends BaseActivity {

    private TextView contentText;
    private TextView retryButton;
    private TextView contactButton;

    /**
     * Set from the intent before setupViews runs. It stays false when the intent or extra is
     * absent, which gives the "retry later" label and no RESULT_OK.
     */
    private boolean retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_retry_tips);

        bindViews();
        readIntent();
        setupViews();
    }

    private void bindViews() {
        contentText = findViewById(R.id.content);
        retryButton = findViewById(R.id.retry);
        contactButton = findViewById(R.id.contact);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            retry = intent.getBooleanExtra("retry", false);
        }
    }

    private void setupViews() {
        // Content
        contentText.setText(Html.fromHtml(getString(R.string.retry_content, "support@mail.example")));
        contentText.setOnClickListener(view -> onContentClick(view));

        // Retry
        retryButton.setText(getString(retry ? R.string.retry_retry : R.string.retry_retry_later));
        retryButton.setOnClickListener(view -> onRetryClick(view));

        // Contact
        contactButton.setOnClickListener(view -> sendFeedbackEmail(view));
    }

    private void onContentClick(View view) {
        contactButton.performClick();
    }

    private void onRetryClick(View view) {
        // Only a true retry flag reports RESULT_OK. Otherwise the activity finishes with its
        // default canceled result.
        if (retry) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void sendFeedbackEmail(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.msg_no_mail_app, Toast.LENGTH_SHORT).show();
        }
    }

}
