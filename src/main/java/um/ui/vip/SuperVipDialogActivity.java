/*
 * Shows a single-button screen whose "enjoy it now" button just finishes the activity. onCreate
 * inflates the layout, binds the button, runs an empty data step and then attaches the click
 * listener.
 */
package um.ui.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.ui.base.BaseActivity;

/**
 * Super vip dialog
 */

public class SuperVipDialogActivity extends BaseActivity {

    private TextView enjoyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_super_vip_dialog);

        bindViews();
        initData();
        setupViews();
    }

    private void bindViews() {
        enjoyButton = findViewById(R.id.enjoy_it_now);
    }

    private void onEnjoyClick(View view) {
        finish();
    }

    private void setupViews() {
        // Enjoy it now
        enjoyButton.setOnClickListener(view -> onEnjoyClick(view));
    }

    /**
     * Empty, so the call to it in onCreate has no effect.
     */
    private void initData() {

    }
}
