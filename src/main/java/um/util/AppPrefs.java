/*
 * Gives untyped access to the same private app_prefs store that AppPreferences reads, so a key
 * written through one is seen by the other. preferences() asks the application context each time,
 * so AppContext.init must have run. getLong returns 0 for a missing key.
 */
package um.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings in the app's SharedPreferences, the store that AppPreferences uses too.
 */
public class AppPrefs {
    public static final String NAME = "app_prefs";
    private static final AppPrefs instance = new AppPrefs();

    public static AppPrefs getInstance() {
        return instance;
    }

    public static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
