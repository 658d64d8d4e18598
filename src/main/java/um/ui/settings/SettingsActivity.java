/*
 * Shows the settings screen: two checkboxes that read and write the auto-connect and notification
 * flags in AppPreferences, and a row that opens AboutUsActivity. Each checkbox has a pair of
 * icons, one for unchecked and one for checked, and updateCheckIcons makes exactly one of each
 * pair visible. onCreate binds the views and fetches the preference store before setupViews, which
 * needs both.
 */
package um.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.data.AppPreferences;
import um.ui.about.AboutUsActivity;
import um.ui.base.BaseActivity;

public class SettingsActivity extends BaseActivity {

  private RelativeLayout aboutUsRow;

  private CheckBox autoConnectCheckbox;
  private CheckBox notificationCheckbox;
  /**
   * For each setting, one icon of its normal/checked pair is VISIBLE and the other is GONE.
   */
  private ImageView autoConnectNormalIcon;
  private ImageView autoConnectCheckedIcon;
  private ImageView notificationNormalIcon;
  private ImageView notificationCheckedIcon;

  private TextView autoConnectLabel;

  /**
   * Holds both flags; each checkbox change is written here at once.
   */
  private AppPreferences configStore;

  private Toolbar toolbar;
  private ImageView backButton;
  private TextView toolbarTitle;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);

    bindViews();
    initConfig();
    setupViews();
  }

  private void bindViews() {
    View header = findViewById(R.id.toolbar);
    // View.findViewById also matches the view it is called on, so toolbar is the header view
    // itself, and the back button and title are looked up inside it.
    toolbar = header.findViewById(R.id.toolbar);
    backButton = header.findViewById(R.id.back);
    toolbarTitle = header.findViewById(R.id.toolbar_title);

    autoConnectCheckbox = findViewById(R.id.settings_auto_connect_checkbox);
    notificationCheckbox = findViewById(R.id.settings_notification_checkbox);

    aboutUsRow = findViewById(R.id.settings_about_us_rl);

    autoConnectNormalIcon = findViewById(R.id.auto_connect_fg_normal);
    autoConnectCheckedIcon = findViewById(R.id.auto_connect_fg_check);
    notificationNormalIcon = findViewById(R.id.notification_fg_normal);
    notificationCheckedIcon = findViewById(R.id.notificatioin_fg_check);

    autoConnectLabel = findViewById(R.id.settings_auto_connect);
  }

  private void initConfig() {
    configStore = AppPreferences.getInstance();
  }

  private void setupViews() {
    setSupportActionBar(toolbar);
    toolbarTitle.setText(getString(R.string.label_settings));

    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(v -> onBackClick(v));

    // Stored values are applied before the listeners are attached, so loading them does not write
    // them back.
    autoConnectCheckbox.setChecked(configStore.isAutoConnectEnabled());
    notificationCheckbox.setChecked(configStore.isNotificationEnabled());

    // Icons are synced by hand here because no listener is attached yet to do it.
    updateCheckIcons(autoConnectCheckbox, autoConnectCheckbox.isChecked());
    updateCheckIcons(notificationCheckbox, notificationCheckbox.isChecked());

    autoConnectCheckbox.setOnCheckedChangeListener((compoundButton, isChecked) -> onAutoConnectChanged(compoundButton, isChecked));
    notificationCheckbox.setOnCheckedChangeListener((compoundButton, isChecked) -> onNotificationChanged(compoundButton, isChecked));
    aboutUsRow.setOnClickListener(v -> openAboutUs(v));

    // The label is a format string filled with the app's name string.
    autoConnectLabel.setText(getString(R.string.settings_auto_connect, getString(R.string.app)));
  }

  private void onBackClick(View v) {
    finish();
  }

  private void onAutoConnectChanged(CompoundButton compoundButton, boolean isChecked) {
    // Each change is saved as it happens; there is no separate save step.
    configStore.setAutoConnectEnabled(isChecked);
    updateCheckIcons(autoConnectCheckbox, isChecked);
  }

  private void onNotificationChanged(CompoundButton compoundButton, boolean isChecked) {
    configStore.setNotificationEnabled(isChecked);
    updateCheckIcons(notificationCheckbox, isChecked);
  }

  private void openAboutUs(View v) {
    startActivity(new Intent(this, AboutUsActivity.class));
  }

  private void updateCheckIcons(CheckBox checkBox, boolean isChecked) {
    // The icon pair is chosen by the checkbox's id; a checkbox with any other id changes nothing.
    switch (checkBox.getId()) {
      case R.id.settings_auto_connect_checkbox:
        autoConnectNormalIcon.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        autoConnectCheckedIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        break;
      case R.id.settings_notification_checkbox:
        notificationNormalIcon.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        notificationCheckedIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        break;
    }
  }
}
