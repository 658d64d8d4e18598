package um.data;

import android.util.Log;

/**
 * Logs the app's events. No analytics service is named, so they go to the Android log.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void logEvent(String name, int value) {
        Log.i(TAG, name + "=" + value);
    }

    /**
     * Reports a finished day with its usage, before TimeTickReceiver resets the daily values.
     */
    public void reportDay(String day) {
        Log.i(TAG, "day " + day + " usage=" + AppPreferences.getInstance().getDailyUsage());
    }
}
