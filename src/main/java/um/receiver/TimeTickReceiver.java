/*
 * Limits time-tick handling to one date check per five minutes, keeping the last check time and
 * last date in AppPreferences so they outlast each receiver instance. When the calendar day
 * changes, it reports the previous day to EventTracker and resets the daily usage and day start.
 */
package um.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import um.data.AppPreferences;
import um.data.EventTracker;

public class TimeTickReceiver extends BroadcastReceiver {
    private AppPreferences prefs;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = AppPreferences.getInstance();
        long now = System.currentTimeMillis();
        long lastTick = prefs.getLastTickTime();
        // The very first tick only stores its time, so no date check runs until a later tick.
        if (lastTick == 0) {
            prefs.setLastTickTime(now);
            return;
        }
        // Check at most once every five minutes
        if (now - lastTick < 5 * 60 * 1000) {
            return;
        }
        // The stored time moves only here, so a tick 3 minutes after a check (180000 < 300000 ms)
        // returns and the window stays anchored to that check.
        prefs.setLastTickTime(now);
        checkDateChange();
    }

    // When the day has changed, report the previous day and reset the daily values
    private void checkDateChange() {
        String today = dateFormat.format(new Date(System.currentTimeMillis()));
        String last = prefs.getLastDate();
        // With no stored date, today is saved and then compared with itself, so the first run
        // reports nothing.
        if (TextUtils.isEmpty(last)) {
            last = today;
            prefs.setLastDate(today);
        }
        if (!today.equals(last)) {
            // The date is advanced before reporting, so later ticks on the same day see equal
            // strings and do not report again.
            prefs.setLastDate(today);
            EventTracker.getInstance().reportDay(last);
            prefs.setDailyUsage(0L);
            prefs.setDayStartTime(System.currentTimeMillis());
        }
    }
}
