/*
 * Builds a preference row in code, with a title on the left and a bordered square swatch on the
 * right. The swatch shows the int stored under the XML-given key in the default SharedPreferences,
 * or initialColor when nothing is stored. A tap opens a list dialog. The chosen index is mapped
 * through PALETTE, written back under the key and redrawn. Both setters and the dialog end in
 * updateSwatch, so the drawable is refreshed after each change made here.
 */
package com.ralroza.mp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.measure.the.speed.speedometer.R;

/**
 * One colour preference: a title and a swatch of the colour stored as an int under its key in the
 * default SharedPreferences (else the initial colour). A tap picks a colour from a small palette.
 */
public class MaterialColorPreference extends LinearLayout implements View.OnClickListener {
    /**
     * Same order as R.array.material_color_names.
     */
    private static final int[] PALETTE = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            0xFFFF9800, Color.BLACK, Color.WHITE, Color.GRAY};

    /**
     * Read from the prefKey attribute and used for both reading and writing the colour.
     */
    private final String key;
    private final CharSequence title;
    private final GradientDrawable swatch = new GradientDrawable();
    private int initialColor = Color.WHITE;
    /**
     * Colour of the 2 dp stroke drawn around the swatch.
     */
    private int borderColor = Color.GRAY;

    public MaterialColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read once and then recycled, so the TypedArray is not used after the
        // constructor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialColorPreference);
        key = a.getString(R.styleable.MaterialColorPreference_prefKey);
        title = a.getText(R.styleable.MaterialColorPreference_prefTitle);
        a.recycle();

        // Sizes are given in dp and converted by dp(): 16 dp at density 2.0 is 32 px of padding on
        // each side.
        int padding = dp(16);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        TextViewCompat.setTextAppearance(titleView, android.R.style.TextAppearance_Medium);
        titleView.setText(title);
        // Width 0 with weight 1 lets the title take all the space the 32 dp swatch leaves free.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        View swatchView = new View(context);
        // The view draws the shared GradientDrawable, so updateSwatch changes what is shown
        // without touching the view.
        ViewCompat.setBackground(swatchView, swatch);
        addView(swatchView, new LayoutParams(dp(32), dp(32)));

        setOnClickListener(this);
        // Shows the stored or initial colour as soon as the row is constructed, before any setter
        // runs.
        updateSwatch();
    }

    /**
     * Changes only the fallback: a colour already stored under the key still wins.
     */
    public void setInitialColor(int color) {
        initialColor = color;
        updateSwatch();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        updateSwatch();
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setItems(R.array.material_color_names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes PALETTE directly, so the names array must keep PALETTE's
                        // order and have no more than its 8 entries. For example, item 4 stores
                        // 0xFFFF9800. apply updates the in-memory preferences at once, so the
                        // updateSwatch below reads the new value.
                        prefs().edit().putInt(key, PALETTE[which]).apply();
                        updateSwatch();
                    }
                })
                .show();
    }

    private void updateSwatch() {
        swatch.setColor(prefs().getInt(key, initialColor));
        swatch.setStroke(dp(2), borderColor);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 32 dp at density 1.5 is 48 px, and 2 dp at density 0.75 is
        // 1.5, which rounds to 2.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
