/*
 * Reads and writes typed settings through the SharedPreferences that AppPrefs.preferences()
 * returns, looking the store up again on every call instead of holding it. Each getter supplies
 * its own default for a missing key. Each setter writes one key with apply(), so later reads see
 * the change at once while the disk write happens in the background. The keys cover the bonus
 * flags, two switches, the cached server list JSON and the daily usage values that the time-tick
 * handling reads and resets.
 */
package um.data;

import android.content.SharedPreferences;

import um.util.AppPrefs;

/**
 * The app's typed settings, kept in the same store as AppPrefs. The three bonus flags stay on
 * until the API turns one off.
 */
public class AppPreferences {
    /**
     * These strings are the names stored on disk. Renaming one loses the value already saved under
     * it, and readers then get the default.
     */
    private static final String RATE_ENABLED = "enable_rate";
    private static final String FACEBOOK_SHARE_ENABLED = "enable_facebook_share";
    private static final String FEEDBACK_BONUS_ENABLED = "enable_feedback_bonus";
    private static final String AUTO_CONNECT = "auto_connect";
    private static final String NOTIFICATION = "notification";
    private static final String SERVER_CONFIGS = "server_configs";
    private static final String LAST_TICK_TIME = "last_tick_time";
    private static final String LAST_DATE = "last_date";
    private static final String DAILY_USAGE = "daily_usage";
    private static final String DAY_START_TIME = "day_start_time";

    /**
     * The instance holds no state of its own, so every caller shares only the store lookups.
     */
    private static final AppPreferences instance = new AppPreferences();

    public static AppPreferences getInstance() {
        return instance;
    }

    /**
     * The store is resolved on each call, so AppContext.init must have run before any accessor is
     * used.
     */
    private SharedPreferences prefs() {
        return AppPrefs.preferences();
    }

    public boolean isRateEnabled() {
        return prefs().getBoolean(RATE_ENABLED, true);
    }

    public void setRateEnabled(boolean enabled) {
        prefs().edit().putBoolean(RATE_ENABLED, enabled).apply();
    }

    public boolean isFacebookShareEnabled() {
        return prefs().getBoolean(FACEBOOK_SHARE_ENABLED, true);
    }

    public void setFacebookShareEnabled(boolean enabled) {
        prefs().edit().putBoolean(FACEBOOK_SHARE_ENABLED, enabled).apply();
    }

    public boolean isFeedbackBonusEnabled() {
        return prefs().getBoolean(FEEDBACK_BONUS_ENABLED, true);
    }

    public void setFeedbackBonusEnabled(boolean enabled) {
        prefs().edit().putBoolean(FEEDBACK_BONUS_ENABLED, enabled).apply();
    }

    public boolean isAutoConnectEnabled() {
        return prefs().getBoolean(AUTO_CONNECT, false);
    }

    public void setAutoConnectEnabled(boolean enabled) {
        prefs().edit().putBoolean(AUTO_CONNECT, enabled).apply();
    }

    public boolean isNotificationEnabled() {
        return prefs().getBoolean(NOTIFICATION, false);
    }

    public void setNotificationEnabled(boolean enabled) {
        prefs().edit().putBoolean(NOTIFICATION, enabled).apply();
    }

    /**
     * The server list as the API sent it, in JSON.
     */
    public String getServerConfigs() {
        // Null when nothing has been stored. ServerListTask writes the raw body only after an HTTP
        // 200 whose body parsed.
        return prefs().getString(SERVER_CONFIGS, null);
    }

    public void setServerConfigs(String json) {
        prefs().edit().putString(SERVER_CONFIGS, json).apply();
    }

    public long getLastTickTime() {
        // 0 means no tick has been recorded yet.
        return prefs().getLong(LAST_TICK_TIME, 0L);
    }

    public void setLastTickTime(long time) {
        prefs().edit().putLong(LAST_TICK_TIME, time).apply();
    }

    public String getLastDate() {
        return prefs().getString(LAST_DATE, null);
    }

    public void setLastDate(String date) {
        prefs().edit().putString(LAST_DATE, date).apply();
    }

    public long getDailyUsage() {
        return prefs().getLong(DAILY_USAGE, 0L);
    }

    public void setDailyUsage(long usage) {
        prefs().edit().putLong(DAILY_USAGE, usage).apply();
    }

    public void setDayStartTime(long time) {
        prefs().edit().putLong(DAY_START_TIME, time).apply();
    }
}
