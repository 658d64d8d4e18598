/*
 * Screen where the user ticks feedback problems, sends them to the server, or instead opens an
 * email app. onCreate finds views and then wires them, and the adapter's callback enables or
 * disables the submit button by whether anything is ticked. Submitting reads the selected text,
 * shows a cancelable progress dialog and starts FeedbackSubmitTask, whose worker-thread call
 * returns the raw response that is parsed back on the main thread. The progressDialog and
 * submitTask fields are shared by submit, cancel, result handling and onDestroy.
 */
package um.ui.feedback;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.free.android.proxy.purevpn.R;

import app.ui.feedback.adapter.FeedbackAdapter;
import um.params.ApiUrls;
import um.util.GsonHelper;
import um.model.BaseResponseModel;
import um.ui.base.BaseActivity;
import um.ui.widget.FrameImageView;

public class FeedbackActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView confirmButton;
    private RecyclerView recyclerView;
    private ImageView backButton;
    private TextView titleView;
    private FeedbackAdapter adapter;
    private TextView contactUsView;
    private ProgressDialog progressDialog;
    private FrameImageView frameImageView;
    private FeedbackSubmitTask submitTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.um_feedback_activity);
        // findViews must run after setContentView and before setupViews, which dereferences every
        // field it fills.
        findViews();
        prepareData();
        setupViews();
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        titleView.setText(getString(R.string.feedback_label));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> onBackClick(v));
        adapter = new FeedbackAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        confirmButton.setOnClickListener(v -> onSubmitClick(v));
        // The button is enabled only while at least one row is checked, because the adapter
        // reports this after each toggle.
        adapter.setItemStateListener((isChecked) -> setSubmitEnabled(isChecked));
        contactUsView.setText(Html.fromHtml(getString(R.string.feedback_contact_us)));
        contactUsView.setOnClickListener(v -> sendEmail(v));
    }

//===========================UI Actions===========================

    private void onBackClick(View v) {
        finish();
    }

    private void onSubmitClick(View v) {
        String content = adapter.getSelectedProblems();
        // An earlier dialog is cancelled before its reference is replaced, so only the newest one
        // stays open and reachable by onDestroy.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = ProgressDialog.show(this, "", getString(R.string.msg_feedback_waiting));
        submitTask = new FeedbackSubmitTask(content);
        submitTask.execute();
        // The cancel listener fires when the user dismisses the dialog, for example with the back
        // key, and stops the running submission.
        progressDialog.setOnCancelListener(dialog -> onProgressCancel(dialog));
        progressDialog.setCancelable(true);
    }

    private void onProgressCancel(DialogInterface dialog) {
        dialog.cancel();
        // Only a running task is cancelled; cancel(true) may interrupt the worker thread and makes
        // isCancelled true, so deliverResult drops any late result.
        if (null != submitTask && submitTask.getStatus() == AsyncTask.Status.RUNNING) {
            submitTask.cancel(true);
        }
    }

    private void setSubmitEnabled(boolean isChecked) {
        confirmButton.setEnabled(isChecked);
    }

    private void sendEmail(View v) {
        // ACTION_SENDTO with a mailto URI offers only apps that handle mailto, and the subject is
        // the feedback label.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:feedback@support.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_label));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.msg_no_mail_app, Toast.LENGTH_SHORT).show();
        }
    }
//===========================UI Actions===========================

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed and released here so its window does not outlive the activity.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    private void prepareData() {

    }

    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.recycler_view);
        contactUsView = findViewById(R.id.feedback_contact_us);
        confirmButton = findViewById(R.id.confirm);
        frameImageView = findViewById(R.id.frame_iv);
    }

    /**
     * doInBackground runs the network call on a worker thread, and onPostExecute hands the result
     * to the activity on the main thread.
     */
    class FeedbackSubmitTask extends AsyncTask<Object, Integer, String> {
        private String feedbackText;

        FeedbackSubmitTask(String feedbackText) {
            this.feedbackText = feedbackText;
        }

        protected String submitFeedback(Object... args) {
            // Returns the server's raw response text, or whatever sendFeedback yields on failure;
            // onSubmitResult treats null as a failed submission.
            return ApiUrls.sendFeedback(feedbackText);
        }

        protected void deliverResult(String res) {
            // After the user cancels, no dialog or toast is touched.
            if (isCancelled()) {
                return;
            }
            onSubmitResult(res);
        }

        @Override
        protected String doInBackground(Object[] params) {
            return submitFeedback(params);
        }

        @Override
        protected void onPostExecute(String data) {
            deliverResult(data);
        }
    }

    private void onSubmitResult(String data) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // A null response means nothing usable came back, so the failure toast is shown and
        // parsing is skipped.
        if (data == null) {
            Toast.makeText(this, R.string.msg_feedback_submit_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        BaseResponseModel bm = GsonHelper.getInstance().fromJson(data, BaseResponseModel.class);
        // A parsed model whose getC() is 0 counts as success; a null model or any other code shows
        // the generic error message.
        if (bm != null && bm.getC() == 0) {
            Toast.makeText(this, getString(R.string.msg_feedback_submit_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.feedback_error_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
