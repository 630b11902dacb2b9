package com.ralroza.rating;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.measure.the.speed.speedometer.R;
import com.ralroza.common.DisplayUtils;
import com.ralroza.dialog.DialogBuilder;
import com.ralroza.firebase.AppConfig;
import com.ralroza.gpsspeedometer.util.Preferences;

/**
 * Asks the user to rate the app while the boolean preference named by the key is true (the
 * default). Either answer sets it false; a dismissal without an answer leaves it as it is.
 */
public class PromptBuilder {
    private final Context context;
    private String key;
    private int color;

    public PromptBuilder(Context context) {
        this.context = context;
    }

    public PromptBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public PromptBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * Returns whether the prompt was shown.
     */
    public boolean show() {
        if (!Preferences.getBoolean(key, true)) {
            return false;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    AppConfig.openPlayStore(context, context.getPackageName());
                }
                Preferences.putBoolean(key, false);
            }
        };
        AlertDialog dialog = new DialogBuilder(context)
                .setTheme(DisplayUtils.getDialogTheme(context))
                .setTitle(R.string.rating_title)
                .setMessage(R.string.rating_message)
                .setPositiveButton(R.string.rating_rate, answer)
                .setNegativeButton(R.string.rating_no_thanks, answer)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        return true;
    }
}
