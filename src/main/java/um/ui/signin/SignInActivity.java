/*
 * Builds the sign-in screen from activity_sign_in. super.onCreate runs first so BaseActivity can
 * lock portrait. setupToolbar then hides the toolbar's own title, so the label_sign_in text goes
 * into toolbar_title. The back image is made visible and finishes the activity when tapped.
 */
package um.ui.signin;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.ui.base.BaseActivity;

/**
 * Sign-in screen: the toolbar header and the SignView row of sign-in days.
 */
public class SignInActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setupToolbar(findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.label_sign_in));
        ImageView backButton = findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> finish());
    }
}
