package com.teldetra.forwa.a9jacodes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores small string values in the app's SharedPreferences file.
 */
public class SaveData {
    private static final String PREFS_NAME = "a9jacodes_data";
    private final SharedPreferences preferences;

    public SaveData(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under key, so callers can call equals on the result.
     */
    public String get(String key) {
        return preferences.getString(key, "");
    }
}
