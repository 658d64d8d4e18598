/*
 * On creation it records user type 10 both in persistent preferences and in UserTypeManager. It
 * then waits for the enjoy view, which finishes the activity with RESULT_OK.
 */
package um.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.user.UserTypeManager;
import um.util.AppPrefs;
import um.ui.base.BaseActivity;

public class VipDialogActivity extends BaseActivity {


    private TextView enjoyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_dialog);
        bindViews();
        saveUserType();
        setupListeners();
    }

    private void bindViews() {
        enjoyButton = findViewById(R.id.enjoy_now);
    }

    /**
     * Runs on every onCreate, recreation included, and writes the same value to both stores so
     * they agree.
     */
    private void saveUserType() {
        AppPrefs sp = AppPrefs.getInstance();
        sp.putInt("user_type", 10);
        UserTypeManager.getInstance().setUserType(10);
    }

    private void setupListeners() {
        enjoyButton.setOnClickListener(v -> {
            onEnjoyClick(v);
        });

    }

    private void onEnjoyClick(View v) {
        setResult(RESULT_OK);
        finish();
    }


}
