/*
 * Shows the about-us screen: a toolbar with a back button, the app's version name, and a row that
 * opens the store page for this app's own package through IntentUtils. Views are looked up in
 * initViews before setListeners fills and wires them.
 */
package um.ui.about;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.util.AppInfoUtils;
import um.util.IntentUtils;
import um.ui.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView backView;
    private TextView titleView;
    private TextView versionView;
    private TextView updateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.toolbar_title);
        versionView = findViewById(R.id.version_name);
        updateView = findViewById(R.id.about_update);
    }

    private void setListeners() {
        setupToolbar(toolbar);
        titleView.setText(getString(R.string.label_about_us));
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this::onBackClick);
        // The version comes from AppInfoUtils for this context and is shown after a "V " prefix.
        versionView.setText("V " + AppInfoUtils.getVersionName(this));
        updateView.setOnClickListener(this::openMarket);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void openMarket(View v) {
        // getPackageName() is this app's own id, so the store opens on this app's page.
        IntentUtils.openMarket(getPackageName());
    }

    private void initData() {
    }
}
