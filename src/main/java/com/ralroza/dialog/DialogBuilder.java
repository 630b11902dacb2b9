/*
 * Each setter stores one part and returns the builder, so calls chain; nothing touches Android
 * until show(). show() copies the stored parts into an AlertDialog.Builder, calls the onBuild hook
 * last, then builds and shows the dialog. The fields persist after show(), so the same builder can
 * be shown again with the same parts.
 */
package com.ralroza.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Collects the parts of an AlertDialog and builds it in the chosen theme on show. Unset parts
 * (0 resource ids) are left out; a null button listener just closes the dialog.
 */
public class DialogBuilder {
    /**
     * Protected so subclasses can resolve strings, for example validation messages, after the
     * dialog is built.
     */
    protected final Context context;
    /**
     * 0 unless setTheme is called; DisplayUtils.getDialogTheme also returns 0 when the attribute
     * is unset.
     */
    private int theme;
    private int icon;
    private int title;
    private int message;
    private int positiveText;
    private int neutralText;
    private int negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener neutralListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnDismissListener dismissListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public DialogBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public DialogBuilder setTitle(int title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(int message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setNeutralButton(int text, DialogInterface.OnClickListener listener) {
        neutralText = text;
        neutralListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * Lets subclasses add their content before the dialog is shown.
     */
    protected void onBuild(AlertDialog.Builder builder) {
    }

    public AlertDialog show() {
        // With a theme id of 0, AlertDialog.Builder falls back to the context's default alert
        // dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        if (icon != 0) builder.setIcon(icon);
        if (title != 0) builder.setTitle(title);
        if (message != 0) builder.setMessage(message);
        // The listener may be null, which leaves a plain button that only closes the dialog.
        if (positiveText != 0) builder.setPositiveButton(positiveText, positiveListener);
        if (neutralText != 0) builder.setNeutralButton(neutralText, neutralListener);
        if (negativeText != 0) builder.setNegativeButton(negativeText, negativeListener);
        // Unlike the parts above, this has no zero or null check, so the stored listener, null
        // included, is passed as is.
        builder.setOnDismissListener(dismissListener);
        // Runs after every base part, so anything a subclass sets here replaces the same part set
        // above. InputDialogBuilder relies on this for its positive button.
        onBuild(builder);
        return builder.show();
    }
}
