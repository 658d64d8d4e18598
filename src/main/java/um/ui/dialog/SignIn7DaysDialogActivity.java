/*
 * Displays a fixed seven-day sign-in dialog layout whose only behavior is finishing itself when
 * the OK view is tapped. Views are bound before listeners are attached because setupListeners
 * dereferences okButton.
 */
package um.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.ui.base.BaseActivity;

public class SignIn7DaysDialogActivity extends BaseActivity {


    private TextView okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in7_days_dialog);
        bindViews();
        loadData();
        setupListeners();
    }

    private void loadData() {

    }

    private void setupListeners() {
        okButton.setOnClickListener(v -> {
            onOkClick(v);
        });
    }

    private void onOkClick(View v) {
        finish();
    }

    private void bindViews() {
        // The layout must contain sign_in_ok, or setupListeners fails on a null view.
        okButton = findViewById(R.id.sign_in_ok);
    }
}
