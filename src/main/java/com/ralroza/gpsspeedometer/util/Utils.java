/*
 * Static helpers used across the app. They apply the keep-screen-on and theme choices stored
 * through Preferences, carry an AudioDetail in an Intent extra, and read one audio row from a
 * content URI. They also pick the warning sound location and round and convert distances and
 * speeds. The preference-based helpers need Preferences.init to have run first.
 */
package com.ralroza.gpsspeedometer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralroza.common.DisplayUtils;
import com.ralroza.gpsspeedometer.model.AudioDetail;
import com.measure.the.speed.speedometer.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {
    public static void keepScreenOn(Activity activity) {
        // Keeps the screen on when nothing is stored.
        DisplayUtils.keepScreenOn(activity, Preferences
                .getBoolean(Preferences.PrefKeys.keyKeepScreenOn, true));
    }

    public static boolean isDarkTheme() {
        // An unset theme defaults to dark, so only a stored value other than valueDark selects the
        // light styles.
        return Preferences.PrefValues.valueDark.equals(Preferences.getString(Preferences
                .PrefKeys.keyAppTheme, Preferences.PrefValues.valueDark));
    }

    public static void loadTheme(Context context) {
        context.setTheme(isDarkTheme() ? R.style.DarkTheme : R.style.AppTheme);
    }

    public static void loadFeedbackTheme(Context context) {
        context.setTheme(isDarkTheme() ? R.style.DarkFeedbackTheme : R.style.FeedbackTheme);
    }

    public static Intent createAudioIntent(AudioDetail audioDetail) {
        return new Intent().putExtra("extra_audio", audioDetail);
    }

    /**
     * Any failure, including a null intent, yields null instead of an exception.
     */
    public static AudioDetail getAudioDetailFromIntent(Intent data) {
        try {
            return data.getParcelableExtra("extra_audio");
        } catch (Exception ex) {
            return null;
        }
    }

    public static AudioDetail queryAudioDetail(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // Only the first row is read; null comes back when there are no rows or an error
            // occurs, and the cursor is closed in finally either way.
            if (cursor != null && cursor.getCount() >= 1 && cursor.moveToFirst()) {
                return new AudioDetail(
                        cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)),
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                );
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    public static String getWarningSoundUri(Context context) {
        String sound = Preferences.getString(Preferences.PrefKeys
                .keyWarningSound, Preferences.PrefValues.valueSoundDefault);
        String uri;
        // Only the custom choice reads the stored URI under keyWarningSoundCustom; every other
        // choice, including the default, maps to the bundled warning_sound resource.
        if (sound.equals(Preferences.PrefValues.valueSoundCustom)) {
            uri = Preferences.getString(Preferences.PrefKeys.keyWarningSoundCustom, "");
        } else {
            uri = "android.resource://" + context.getPackageName() + "/" + R.raw.warning_sound;
        }

        return uri;
    }

    public static boolean isSpeedUnitMph() {
        String unit = Preferences.getString(Preferences.PrefKeys.keySpeedUnit, Preferences
                .PrefValues.valueKmh);

        // An unset unit defaults to km/h, so this is false until the mph value is stored.
        return Preferences.PrefValues.valueMph.equals(unit);
    }

    public static double roundToOneDecimal(double value) {
        double result;
        try {
            // new BigDecimal(double) throws NumberFormatException for NaN or infinity, which gives
            // 0 here; 2.25 is exact in binary and rounds half up to 2.3.
            result = new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
        } catch (NumberFormatException ex) {
            result = 0;
        }

        return result;
    }

    public static double metersToMiles(double value) {
        // 1609.344 m gives about 1.0 mile.
        return value * 0.000621371192;
    }

    public static double metersToKilometers(double value) {
        return value * 0.001;
    }

    public static double kilometersToMeters(double value) {
        return value * 1000;
    }

    public static double mpsToKmh(double value) {
        // 10 m/s gives 36 km/h.
        return value * 3.6;
    }

    public static double mpsToMph(double value) {
        // 10 m/s gives about 22.37 mph.
        return value * 2.23693629;
    }
}
