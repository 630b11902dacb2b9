/*
 * show() calls the base show, which runs onBuild to build the text field in the dialog's themed
 * context and to register the positive button without a listener. It then replaces that button's
 * click handler with one that checks the field. editText is shared state: onBuild creates it and
 * the click handler reads it, so it is only set once show has run. Input type, default text,
 * validators and callback must all be set before show().
 */
package com.ralroza.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ralroza.common.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with one text field. The positive button runs the validators in the order added: the
 * first that fails shows its message on the field and the dialog stays open; when all pass the
 * callback gets the text and the dialog closes.
 */
public class InputDialogBuilder extends DialogBuilder {
    public interface InputValidator {
        boolean validate(String input);
    }

    public interface InputCallback {
        void onInput(String input);
    }

    /**
     * Parallel to validators. Entry i is the string resource shown when validator i fails, so both
     * lists always grow together in addValidator.
     */
    private final List<Integer> messages = new ArrayList<>();
    private final List<InputValidator> validators = new ArrayList<>();
    /**
     * Hides the base class's positiveText, so the button label set here reaches the dialog only
     * through onBuild.
     */
    private int positiveText;
    private InputCallback callback;
    private int inputType;
    private String defaultValue;
    /**
     * Null until onBuild runs. Each show creates a new field, and the click handler reads the
     * latest one.
     */
    private EditText editText;

    public InputDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public InputDialogBuilder setTheme(int theme) {
        super.setTheme(theme);
        return this;
    }

    @Override
    public InputDialogBuilder setIcon(int icon) {
        super.setIcon(icon);
        return this;
    }

    @Override
    public InputDialogBuilder setTitle(int title) {
        super.setTitle(title);
        return this;
    }

    public InputDialogBuilder setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public InputDialogBuilder setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public InputDialogBuilder addValidator(int messageRes, InputValidator validator) {
        messages.add(messageRes);
        validators.add(validator);
        return this;
    }

    public InputDialogBuilder setPositiveButton(int text, InputCallback callback) {
        positiveText = text;
        this.callback = callback;
        return this;
    }

    @Override
    protected void onBuild(AlertDialog.Builder builder) {
        // Uses the builder's themed context, so the field and frame match the dialog theme rather
        // than the activity's.
        Context themed = builder.getContext();
        editText = new EditText(themed);
        // 0 keeps the EditText's own input type.
        if (inputType != 0) editText.setInputType(inputType);
        if (defaultValue != null) {
            editText.setText(defaultValue);
            // Puts the cursor after the default text, so typing appends to it.
            editText.setSelection(editText.getText().length());
        }
        FrameLayout frame = new FrameLayout(themed);
        // 20 dp horizontally and half that on top. At density 2.0 this gives 40 px on the sides,
        // 20 px on top and 0 at the bottom.
        int padding = DisplayUtils.dpToPx(themed, 20);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(editText);
        builder.setView(frame);
        // The real click handler is set after show, so a refused input keeps the dialog open.
        builder.setPositiveButton(positiveText, null);
    }

    @Override
    public AlertDialog show() {
        // The buttons exist only once the dialog is shown, so getButton is called after
        // super.show() rather than in onBuild.
        final AlertDialog dialog = super.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = editText.getText().toString();
                // Stops at the first failure, so only one error shows at a time. For example, with
                // an empty check and a range check, empty text reports the first message only.
                for (int i = 0; i < validators.size(); i++) {
                    if (!validators.get(i).validate(input)) {
                        editText.setError(context.getString(messages.get(i)));
                        return;
                    }
                }
                // The callback runs before dismiss. A null callback just closes the dialog once
                // all validators pass.
                if (callback != null) callback.onInput(input);
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
