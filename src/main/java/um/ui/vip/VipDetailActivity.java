/*
 * Shows the user's VIP plan details, chiefly the expiry date read from AppPrefs. onCreate binds
 * views, then opens SuperVipDialogActivity on top when the intent carries success=true, and
 * finally sets the back handler, the title and the formatted date.
 */
package um.ui.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import java.text.SimpleDateFormat;

import um.util.AppPrefs;
import um.ui.base.BaseActivity;

/**
 * Vip Detail
 */

public class VipDetailActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleText;
    private TextView planText;
    private TextView dayText;
    private TextView autoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_detail);

        bindViews();
        showSuccessDialogIfNeeded();
        setupViews();
    }

    private void bindViews() {
        // Back and title are looked up inside the toolbar view, so the layout must nest both ids
        // under R.id.toolbar.
        backButton = findViewById(R.id.toolbar).findViewById(R.id.back);
        titleText = findViewById(R.id.toolbar).findViewById(R.id.title);
        planText = findViewById(R.id.plan);
        dayText = findViewById(R.id.day);
        autoText = findViewById(R.id.auto);
    }

    private void showSuccessDialogIfNeeded() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean successPayment = intent.getBooleanExtra("success", false);
            if (successPayment) {
                Intent dialog = new Intent(this, SuperVipDialogActivity.class);
                startActivity(dialog);
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void setupViews() {
        // Back
        backButton.setOnClickListener(view -> onBackClick(view));

        // Title
        titleText.setText(getString(R.string.label_super_vip_plan));

        // With no locale argument, month names follow the device's default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");

        // Stored in seconds
        long expiredDay = AppPrefs.getInstance().getLong("expired_day");

        // Multiplying by 1000 turns seconds into the milliseconds that DateFormat.format accepts
        // for a Number. For example, 86400 becomes 86400000, one day after the epoch.
        dayText.setText(formatter.format(expiredDay * 1000));
    }
}
