/*
 * Drives every Settings row and checks both the stored preference and its summary text. A stopped
 * SpeedDisplay and its service run alongside, so changes must reach them. The rows cover the unit,
 * speed limit, five switches, sound volume, update interval and theme. A second test checks that a
 * custom warning sound comes from AudioSelector's result, and that the colours row opens
 * CustomColor.
 */
package com.ralroza.gpsspeedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.measure.the.speed.speedometer.R;
import com.ralroza.gpsspeedometer.StartApp;
import com.ralroza.gpsspeedometer.TestSupport;
import com.ralroza.gpsspeedometer.model.AudioDetail;
import com.ralroza.gpsspeedometer.util.Preferences;
import com.ralroza.gpsspeedometer.util.Preferences.PrefKeys;
import com.ralroza.gpsspeedometer.util.Preferences.PrefValues;
import com.ralroza.gpsspeedometer.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Settings settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Opens a row's list dialog and clicks the item at the given position, as the user picking an
     * option.
     */
    private void tap(int row, int item) {
        settings.findViewById(row).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void everyPreferenceIsSetFromItsRow() {
        SpeedDisplay display = Robolectric.buildActivity(SpeedDisplay.class).setup().pause().stop().get();
        // The service runs with the GPS on and location not (yet) granted.
        LocationManager lm = (LocationManager) display.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        StartApp.deliverStartedServices();
        settings = Robolectric.buildActivity(Settings.class).setup().get();

        // Item 1 of the unit list is mph; SpeedDisplay, though stopped, shows the new unit at
        // once.
        tap(R.id.row_speed_unit, 1);
        ImageView icon = ShadowDialog.getLatestDialog().findViewById(android.R.id.icon);
        assertEquals(R.drawable.ic_dialog_global, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("mph", text(display, R.id.speed_unit));
        assertEquals("mph", text(settings, R.id.summary_speed_unit));

        settings.findViewById(R.id.row_speed_limit).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The EditText sits inside a frame that is the first child of the dialog's custom panel.
        ViewGroup frame = (ViewGroup) ((ViewGroup) input.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) frame.getChildAt(0)).setText("80");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("80", Preferences.getString(PrefKeys.keySpeedLimit, null));
        // The limit summary joins the stored number with the current unit, mph from the step
        // above.
        assertEquals("80 mph", text(settings, R.id.summary_speed_limit));

        int[] switches = {R.id.switch_keep_screen_on, R.id.switch_vibrate_warning, R.id.switch_ringing_warning,
                R.id.switch_background_warning, R.id.switch_save_history};
        String[] keys = {PrefKeys.keyKeepScreenOn, PrefKeys.keyVibrateWarning, PrefKeys.keyRingingWarning,
                PrefKeys.keyBackgroundWarning, PrefKeys.keySaveHistory};
        // Each switch starts at its default, so one click must store the opposite value; the key
        // is the assertion message, so a failure names it.
        boolean[] defaults = {true, true, false, false, true};
        for (int i = 0; i < switches.length; i++) {
            settings.findViewById(switches[i]).performClick();
            assertEquals(keys[i], !defaults[i], Preferences.getBoolean(keys[i], defaults[i]));
        }

        ((SeekBar) settings.findViewById(R.id.seek_sound_volume)).setProgress(30);
        // The seek bar's progress is stored as is and shown as a percent.
        assertEquals(30, Preferences.getInt(PrefKeys.keySoundVolume, 0));
        assertEquals("30%", text(settings, R.id.summary_sound_volume));

        // Item 2 of the interval list stores 2000; with location not granted, no location listener
        // is registered after the change.
        tap(R.id.row_update_interval, 2);
        assertEquals(2000, Preferences.getInt(PrefKeys.keyUpdateInterval, 0));
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        // Item 0 of the theme list is the light theme.
        tap(R.id.row_app_theme, 0);
        assertEquals(PrefValues.valueLight, Preferences.getString(PrefKeys.keyAppTheme, null));
    }

    @Test
    public void customSoundComesFromAudioSelectorAndColoursFromCustomColor() {
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        // Item 1 of the sound list asks for a custom sound. AudioSelector is started for a result,
        // and the stored choice stays default until a sound comes back.
        tap(R.id.row_warning_sound, 1);
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(AudioSelector.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(PrefValues.valueSoundDefault, Preferences.getString(PrefKeys.keyWarningSound, PrefValues.valueSoundDefault));

        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK,
                Utils.createAudioIntent(new AudioDetail(42, "Band", "Horn", "/sdcard/horn.mp3", 2000)));
        assertEquals(PrefValues.valueSoundCustom, Preferences.getString(PrefKeys.keyWarningSound, null));
        assertEquals("content://media/external/audio/media/42", Preferences.getString(PrefKeys.keyWarningSoundCustom, null));

        settings.findViewById(R.id.row_custom_colors).performClick();
        assertEquals(CustomColor.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
