/*
 * Offers three exits from a time-out dialog. Close finishes without setting a result, sign-in
 * opens SignInActivity and finishes, and get-time finishes with RESULT_OK. A caller that started
 * it for a result can therefore pick out the get-time choice, while close and sign-in both return
 * the default cancelled result.
 */
package um.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.ui.base.BaseActivity;
import um.ui.signin.SignInActivity;

public class TimeOutDialogActivity extends BaseActivity {


    private ImageView closeButton;
    private TextView signInButton;
    private TextView getTimeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_out_dialog);
        bindViews();
        loadData();
        setupListeners();
    }

    private void loadData() {

    }

    private void setupListeners() {
        closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });
        signInButton.setOnClickListener(v -> {
            onSignInClick(v);
        });
        getTimeButton.setOnClickListener(v -> {
            onGetTimeClick(v);
        });
    }

    private void onSignInClick(View v) {
        // The sign-in screen is started before finishing, so the dialog does not stay beneath it.
        startActivity(new Intent(this, SignInActivity.class));
        finish();
    }

    private void onGetTimeClick(View v) {
        finishWithSuccess();
    }

    private void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void bindViews() {
        closeButton = findViewById(R.id.time_out_close);
        signInButton = findViewById(R.id.time_out_sign_in);
        getTimeButton = findViewById(R.id.time_out_get_time);
    }
}
