/*
 * Static wrapper over one private SharedPreferences file named APP_PREFERENCES. It offers typed
 * put and get overloads and named accessors for the personalisation and ads flags. init must be
 * called before any other method, because every method reads the preferences field.
 */
package com.raldenix.vk_parser.core;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(
                "APP_PREFERENCES", Context.MODE_PRIVATE
        );
    }

    public static void put(String name, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate get sees the new value.
        preferences.edit().putInt(name, value).apply();
    }

    public static void put(String name, String value) {
        preferences.edit().putString(name, value).apply();
    }

    public static void put(String name, boolean value) {
        preferences.edit().putBoolean(name, value).apply();
    }

    public static void put(String name, float value) {
        preferences.edit().putFloat(name, value).apply();
    }

    /**
     * Takes a boxed Long; passing null throws NullPointerException when it is unboxed for putLong.
     */
    public static void put(String name, Long value) {
        preferences.edit().putLong(name, value).apply();
    }

    /**
     * Each getter returns valueIfNull when the key is absent. Reading a key stored under another
     * type throws ClassCastException.
     */
    public static int get(String name, int valueIfNull) {
        return preferences.getInt(name, valueIfNull);
    }

    public static long get(String name, long valueIfNull) {
        return preferences.getLong(name, valueIfNull);
    }

    public static float get(String name, float valueIfNull) {
        return preferences.getFloat(name, valueIfNull);
    }

    public static boolean get(String name, boolean valueIfNull) {
        return preferences.getBoolean(name, valueIfNull);
    }


    /**
     * Both flags use fixed keys. The caller supplies the default used while the key has never been
     * written.
     */
    public static boolean isPersonalisedLast(boolean valueIfNull) {
        return get("is_personalised_last", valueIfNull);
    }

    public static void setPersonalisedLast(boolean value) {
        put("is_personalised_last", value);
    }

    public static boolean isAdsEnabled(boolean valueIfNull) {
        return get("ads_enabled", valueIfNull);
    }

    public static void setAdsEnabled(boolean value) {
        put("ads_enabled", value);
    }
}
