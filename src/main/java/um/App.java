package um;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import um.receiver.TimeTickReceiver;
import um.util.AppContext;

/**
 * The app's start: hands the app context to AppContext and registers TimeTickReceiver, since
 * ACTION_TIME_TICK reaches only receivers that a running app registers.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        registerReceiver(new TimeTickReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
    }
}
