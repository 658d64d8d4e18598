/*
 * Shows a network-error dialog whose OK button only finishes it. initViews must run before
 * setListener so the button exists.
 */
package um.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.ui.base.BaseActivity;

public class NetworkErrorActivity extends BaseActivity {
    private TextView okView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_error);
        initViews();
        initData();
        setListener();
    }

    private void onOkClick(View v) {
        // Closes the dialog without setting any result.
        finish();
    }

    private void setListener() {
        okView.setOnClickListener(this::onOkClick);
    }

    private void initViews() {
        okView = findViewById(R.id.ok);
    }

    private void initData() {
    }
}
