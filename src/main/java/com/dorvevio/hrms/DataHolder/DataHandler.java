package com.dorvevio.hrms.DataHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the app's string values (session keys, the chosen company, the user's choices) in the
 * default shared preferences. A key never stored reads as "".
 */
public class DataHandler {

    private final SharedPreferences preferences;

    public DataHandler(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void addData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getData(String key) {
        return preferences.getString(key, "");
    }
}
