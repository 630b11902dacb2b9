/*
 * Holds the app's default SharedPreferences in a static field and exposes typed get and put
 * helpers over it. init must run before anything else, because it assigns prefs and fills PrefKeys
 * and PrefValues with strings read from resources. Until then every helper fails on the unset
 * field, and every key or value is null. Writes go through apply, so they show in reads at once
 * while the disk write finishes in the background.
 */
package com.ralroza.gpsspeedometer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.measure.the.speed.speedometer.R;

public class Preferences {
    /**
     * Set only by init and shared by every static helper.
     */
    private static SharedPreferences prefs;

    /**
     * The listener is notified when any key in this store changes.
     */
    public static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void removeKeys(String... keys) {
        // One editor collects all removals so they are applied in a single write; passing no keys
        // applies an empty edit.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * prefs is assigned first. The final Integer.parseInt throws NumberFormatException if the
     * resource text is not a whole number, which leaves the fields assigned before it in place.
     */
    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        //Init keys
        PrefKeys.keyAppTheme = context.getString(R.string.key_app_theme);
        PrefKeys.keyKeepScreenOn = context.getString(R.string.key_keep_screen_on);
        PrefKeys.keySpeedUnit = context.getString(R.string.key_speed_unit);
        PrefKeys.keySpeedLimit = context.getString(R.string.key_speed_limit);
        PrefKeys.keyVibrateWarning = context.getString(R.string.key_vibrate_warning);
        PrefKeys.keyRingingWarning = context.getString(R.string.key_ringing_warning);
        PrefKeys.keyBackgroundWarning = context.getString(R.string.key_background_warning);
        PrefKeys.keyWarningSound = context.getString(R.string.key_warning_sound);
        // Derived rather than read from a resource, so a key "warning_sound" gives
        // "warning_sound_custom"; this key holds the custom sound URI that
        // Utils.getWarningSoundUri reads.
        PrefKeys.keyWarningSoundCustom = PrefKeys.keyWarningSound + "_custom";
        PrefKeys.keySoundVolume = context.getString(R.string.key_sound_volume);
        PrefKeys.keyBackgroundColor = context.getString(R.string.key_speedometer_background_color);
        PrefKeys.keyNormalTextColor = context.getString(R.string.key_speedometer_normal_text_color);
        PrefKeys.keyUnsafeTextColor = context.getString(R.string.key_speedometer_unsafe_text_color);
        PrefKeys.keySaveHistory = context.getString(R.string.key_save_history);
        PrefKeys.keyUpdateInterval = context.getString(R.string.key_update_interval);

        //Init values
        PrefValues.valueKmh = context.getString(R.string.value_kmh);
        PrefValues.valueMph = context.getString(R.string.value_mph);
        PrefValues.valueDark = context.getString(R.string.value_dark);
        PrefValues.valueLight = context.getString(R.string.value_light);
        PrefValues.valueSoundCustom = context.getString(R.string.value_sound_custom);
        PrefValues.valueSoundDefault = context.getString(R.string.value_sound_default);

        //Init defaults
        PrefValues.defaultUpdateInterval = Integer.parseInt(context.getString(R.string.default_update_interval));
    }

    /**
     * Preference key names defined in resources, filled by init and null before it.
     */
    public static class PrefKeys {
        public static String keyAppTheme;
        public static String keyKeepScreenOn;
        public static String keySpeedUnit;
        public static String keySpeedLimit;
        public static String keyVibrateWarning;
        public static String keyRingingWarning;
        public static String keyBackgroundWarning;
        public static String keyWarningSound;
        public static String keyWarningSoundCustom;
        public static String keySoundVolume;
        public static String keyBackgroundColor;
        public static String keyNormalTextColor;
        public static String keyUnsafeTextColor;
        public static String keySaveHistory;
        public static String keyUpdateInterval;
    }

    /**
     * Stored values defined in resources, compared against preference contents for the theme,
     * speed unit and sound choices, plus the parsed default update interval.
     */
    public static class PrefValues {
        public static String valueKmh;
        public static String valueMph;
        public static String valueDark;
        public static String valueLight;
        public static String valueSoundDefault;
        public static String valueSoundCustom;

        public static int defaultUpdateInterval;
    }
}
