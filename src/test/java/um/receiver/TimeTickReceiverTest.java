/*
 * Checks under Robolectric that App registers a TimeTickReceiver for ACTION_TIME_TICK and that
 * ticks drive the daily values in AppPreferences. A first tick records a tick time, and a tick
 * right after it leaves both the time and the date alone. A tick once the stored time is six
 * minutes old moves the date to today, zeroes the usage and logs the previous day's usage through
 * EventTracker.
 */
package um.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import um.data.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class TimeTickReceiverTest {

    @Test
    public void theAppsReceiverReportsThePreviousDayOnceTheDateChanges() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(wrapper ->
                wrapper.broadcastReceiver instanceof TimeTickReceiver && wrapper.intentFilter.hasAction(Intent.ACTION_TIME_TICK)));
        AppPreferences prefs = AppPreferences.getInstance();

        tick(app);
        long first = prefs.getLastTickTime();
        assertTrue(first > 0);

        prefs.setLastDate("2000-01-01");
        prefs.setDailyUsage(42L);
        tick(app);
        assertEquals(first, prefs.getLastTickTime());
        assertEquals("2000-01-01", prefs.getLastDate());

        // 6 * 60 * 1000 = 360000 ms, so the next tick sees six minutes since the last recorded
        // one.
        prefs.setLastTickTime(first - 6 * 60 * 1000);
        tick(app);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs.getLastDate());
        assertEquals(0L, prefs.getDailyUsage());
        assertTrue(ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(log -> log.msg.equals("day 2000-01-01 usage=42")));
    }

    private static void tick(Application app) {
        // Robolectric queues the broadcast, so idling the main looper is what delivers it to the
        // receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
