/*
 * Shows a connection-failure dialog whose OK button finishes it. initViews must find the button
 * before setListener wires it.
 */
package um.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.ui.base.BaseActivity;

public class ConnectFailDialogActivity extends BaseActivity {
    private TextView okView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_fail_dialog);
        initViews();
        initData();
        setListener();
    }

    /**
     * Only closes the screen and sets no result.
     */
    private void onOkClick(View v) {
        finish();
    }

    private void setListener() {
        okView.setOnClickListener(this::onOkClick);
    }

    private void initViews() {
        okView = findViewById(R.id.time_out_ok);
    }

    private void initData() {
    }
}
