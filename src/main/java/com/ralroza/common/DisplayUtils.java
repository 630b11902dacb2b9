package com.ralroza.common;

import android.app.Activity;
import android.content.Context;
import android.support.v7.appcompat.R;
import android.util.TypedValue;
import android.view.WindowManager;

import java.util.Locale;

public class DisplayUtils {
    /**
     * The alertDialogTheme of the context's theme, so dialogs follow the app theme; 0 if unset.
     */
    public static int getDialogTheme(Context context) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(R.attr.alertDialogTheme, value, true)
                ? value.resourceId : 0;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * "m:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Keeps the activity's screen on when keepScreenOn is true and lets it turn off otherwise.
     */
    public static void keepScreenOn(Activity activity, boolean keepScreenOn) {
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
