/*
 * Thin wrapper over the app's private SharedPreferences file named Boll, giving typed getters with
 * fixed defaults and setters that each commit one value.
 */
package com.Zentetor.Boll.Other;

import android.content.Context;
import android.content.SharedPreferences;

public class StaticSharedpreference {
    private SharedPreferences preferences;

    public StaticSharedpreference(Context context) {
        preferences = context.getSharedPreferences("Boll", Context.MODE_PRIVATE);
    }

    /**
     * Every getter returns a default for an absent key (empty string, false, 0), so a missing key
     * cannot be told apart from a stored default.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * apply() updates memory at once and writes the disk in the background, so a get right after a
     * save already sees the new value.
     */
    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
