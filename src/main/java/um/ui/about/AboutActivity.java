/*
 * Shows the about screen with a toolbar and four rows. onCreate inflates the layout, initViews
 * looks the views up, and setListeners wires the toolbar and clicks, so it must run after
 * initViews or the fields are still null. Back finishes the screen. Like opens a fixed page
 * through IntentUtils. Feedback opens a mail composer, share calls the inherited share(), and
 * settings starts SettingsActivity.
 */
package um.ui.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.free.android.proxy.purevpn.R;

import um.util.IntentUtils;
import um.ui.base.BaseActivity;
import um.ui.settings.SettingsActivity;

public class AboutActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView backView;
    private TextView titleView;
    private TextView likeView;
    private TextView feedbackView;
    private TextView shareView;
    private TextView settingsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        // The view with the toolbar id is searched again by its own id, which on Android returns
        // that same view, so toolbar and headerView are one object. Back and title must lie inside
        // it.
        final View headerView = findViewById(R.id.toolbar);
        toolbar = headerView.findViewById(R.id.toolbar);
        backView = headerView.findViewById(R.id.back);
        titleView = headerView.findViewById(R.id.toolbar_title);
        likeView = findViewById(R.id.about_like_tv);
        feedbackView = findViewById(R.id.about_feedback_tv);
        shareView = findViewById(R.id.about_share_tv);
        settingsView = findViewById(R.id.about_settings_tv);
    }

    private void setListeners() {
        setupToolbar(toolbar);
        titleView.setText(getString(R.string.label_about));
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this::onBackClick);
        likeView.setOnClickListener(AboutActivity::openFacebook);
        feedbackView.setOnClickListener(this::sendFeedbackEmail);
        shareView.setOnClickListener(this::shareApp);
        settingsView.setOnClickListener(this::openSettings);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Static because it reads no state of the activity. The URL is passed to IntentUtils
     * unchanged.
     */
    private static void openFacebook(View v) {
        IntentUtils.openUrl("https://www.facebook.com/example-page/");
    }

    private void sendFeedbackEmail(View v) {
        // ACTION_SENDTO with a mailto URI offers only apps that handle mail addresses. The subject
        // comes from resources, and the body is left empty.
        final Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_label));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.msg_no_mail_app, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareApp(View v) {
        share();
    }

    private void openSettings(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void initData() {
    }
}
