/*
 * Checks that choosing Red, the first palette entry, for the background in CustomColor stores
 * Color.RED under keyBackgroundColor. It also checks that the change recolours a SpeedDisplay that
 * is already paused and stopped, so the new colour must reach an existing screen in the
 * background.
 */
package com.ralroza.gpsspeedometer.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;

import com.measure.the.speed.speedometer.R;
import com.ralroza.gpsspeedometer.TestSupport;
import com.ralroza.gpsspeedometer.util.Preferences;
import com.ralroza.gpsspeedometer.util.Preferences.PrefKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomColorTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void pickedBackgroundIsStoredAndShownBySpeedDisplay() {
        SpeedDisplay display = Robolectric.buildActivity(SpeedDisplay.class).setup().pause().stop().get();
        CustomColor colors = Robolectric.buildActivity(CustomColor.class).setup().get();
        colors.findViewById(R.id.pref_background_color).performClick();
        AlertDialog palette = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Red", palette.getListView().getItemAtPosition(0));
        // performItemClick at position 0 acts as the user tapping Red; the view argument may be
        // null because only the position is used to pick the item.
        palette.getListView().performItemClick(null, 0, 0);
        assertEquals(Color.RED, Preferences.getInt(PrefKeys.keyBackgroundColor, 0));
        assertEquals(Color.RED, ((ColorDrawable) display.findViewById(R.id.content).getBackground()).getColor());
    }
}
