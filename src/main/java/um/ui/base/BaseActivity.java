package um.ui.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.free.android.proxy.purevpn.R;

/**
 * Base of every screen: locks it to portrait unless setInitEnabled(false) was called before
 * super.onCreate, sets up the toolbar and shares the app's store link.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean initEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (initEnabled) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void setInitEnabled(boolean initEnabled) {
        this.initEnabled = initEnabled;
    }

    /**
     * The toolbar becomes the action bar without its own title; the screens fill toolbar_title.
     */
    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    protected void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, getString(R.string.app)));
    }
}
