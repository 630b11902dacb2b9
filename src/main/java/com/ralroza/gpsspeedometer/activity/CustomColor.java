/*
 * Screen of three color preferences for the background, the normal text and the unsafe text. Their
 * starting colors are chosen from the current theme: dark-theme resources for the background and
 * normal text when the theme is dark, white and the primary color otherwise. The unsafe color
 * always starts as red. In the dark theme all three swatches get white borders.
 */
package com.ralroza.gpsspeedometer.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.ralroza.gpsspeedometer.util.Utils;
import com.ralroza.mp.MaterialColorPreference;
import com.measure.the.speed.speedometer.R;

public class CustomColor extends BaseActivity {

    @BindView(R.id.pref_background_color)
    MaterialColorPreference mPrefBackgroundColor;
    @BindView(R.id.pref_normal_text_color)
    MaterialColorPreference mNormalTextColor;
    @BindView(R.id.pref_unsafe_text_color)
    MaterialColorPreference mUnsafeTextColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call binds the views, so the preference fields are set before the code below uses
        // them.
        setContentView(R.layout.activity_custom_color);

        if (Utils.isDarkTheme()) {
            mPrefBackgroundColor.setInitialColor(ContextCompat.getColor(this, R.color.dark_background));
            mNormalTextColor.setInitialColor(ContextCompat.getColor(this, R.color.dark_display_text_color));
        } else {
            mPrefBackgroundColor.setInitialColor(Color.WHITE);
            mNormalTextColor.setInitialColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        mUnsafeTextColor.setInitialColor(Color.RED);

        if (Utils.isDarkTheme()) {
            mPrefBackgroundColor.setBorderColor(Color.WHITE);
            mNormalTextColor.setBorderColor(Color.WHITE);
            mUnsafeTextColor.setBorderColor(Color.WHITE);
        }
    }
}
