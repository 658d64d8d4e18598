/*
 * Hours are not wrapped at 24, so 90000 seconds gives "25:00:00".
 */
package um.utils;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Seconds as HH:mm:ss, e.g. 3725 gives "01:02:05".
     */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
