/*
 * The screen loads each control from Preferences, writes each change back at once and refreshes
 * the summary texts from the stored values. Rows open list dialogs through one showList and one
 * onListItemPicked, keyed by the row's view id. The speed limit uses an input dialog with
 * validators, and a custom warning sound comes back from AudioSelector through onActivityResult. A
 * theme change recreates the activity, which reloads everything in onCreate.
 */
package com.ralroza.gpsspeedometer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralroza.common.DisplayUtils;
import com.ralroza.dialog.InputDialogBuilder;
import com.ralroza.dialog.ListDialogBuilder;
import com.ralroza.gpsspeedometer.model.AudioDetail;
import com.ralroza.gpsspeedometer.service.GpsService;
import com.ralroza.gpsspeedometer.util.Preferences;
import com.ralroza.gpsspeedometer.util.Preferences.PrefKeys;
import com.ralroza.gpsspeedometer.util.Preferences.PrefValues;
import com.ralroza.gpsspeedometer.util.Utils;
import com.ralroza.mp.manager.AdsManager;
import com.measure.the.speed.speedometer.R;

/**
 * Sets the app's preferences. Every change is stored at once; other screens and the service
 * follow through their preference listeners.
 */
public class Settings extends BaseActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult to spot the answer from AudioSelector.
     */
    private static final int REQUEST_AUDIO = 1;
    /**
     * Update intervals in milliseconds. The list dialog shows them in this order, so a picked
     * position i stores INTERVALS[i].
     */
    private static final int[] INTERVALS = {500, 1000, 2000, 5000};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The third argument is the state shown when the key has never been stored.
        bindSwitch(R.id.switch_keep_screen_on, PrefKeys.keyKeepScreenOn, true);
        bindSwitch(R.id.switch_vibrate_warning, PrefKeys.keyVibrateWarning, true);
        bindSwitch(R.id.switch_ringing_warning, PrefKeys.keyRingingWarning, false);
        bindSwitch(R.id.switch_background_warning, PrefKeys.keyBackgroundWarning, false);
        bindSwitch(R.id.switch_save_history, PrefKeys.keySaveHistory, true);
        // Every listed row is routed to onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.row_app_theme, R.id.row_speed_unit, R.id.row_speed_limit,
                R.id.row_warning_sound, R.id.row_update_interval, R.id.row_custom_colors}) {
            findViewById(id).setOnClickListener(this);
        }
        SeekBar volume = (SeekBar) findViewById(R.id.seek_sound_volume);
        // 50 is used when no volume is stored yet. The progress is set before the listener is
        // attached, so loading the value does not write it back.
        volume.setProgress(Preferences.getInt(PrefKeys.keySoundVolume, 50));
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stores on every progress step, including while dragging, and the volume summary
                // follows the thumb.
                Preferences.putInt(PrefKeys.keySoundVolume, progress);
                updateSummaries();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Fills every summary once the controls are bound.
        updateSummaries();
    }

    /**
     * Binds a switch to a boolean preference: it reads the current value, then writes each toggle
     * straight back under the same key.
     */
    private void bindSwitch(int id, final String key, boolean defValue) {
        SwitchCompat view = (SwitchCompat) findViewById(id);
        view.setChecked(Preferences.getBoolean(key, defValue));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Preferences.putBoolean(key, isChecked);
            }
        });
    }

    private void updateSummaries() {
        // The unit label is reused in the speed limit summary, which reads as the stored limit, a
        // space, then this label.
        String unit = getString(Utils.isSpeedUnitMph() ? R.string.speed_unit_mph : R.string.speed_unit_kmh);
        setSummary(R.id.summary_app_theme, getString(Utils.isDarkTheme() ? R.string.settings_theme_dark : R.string.settings_theme_light));
        setSummary(R.id.summary_speed_unit, unit);
        setSummary(R.id.summary_speed_limit, getSpeedLimit() + " " + unit);
        setSummary(R.id.summary_sound_volume, Preferences.getInt(PrefKeys.keySoundVolume, 50) + "%");
        // The interval summary uses the same format string as the interval list items, so both
        // read alike.
        setSummary(R.id.summary_update_interval, getString(R.string.settings_interval_ms,
                Preferences.getInt(PrefKeys.keyUpdateInterval, PrefValues.defaultUpdateInterval)));
        String sound = getString(R.string.settings_sound_default);
        // Shows the default label unless the stored choice is the custom sound.
        if (PrefValues.valueSoundCustom.equals(Preferences.getString(PrefKeys.keyWarningSound, PrefValues.valueSoundDefault))) {
            // An empty string is parsed when no custom URI was stored.
            AudioDetail detail = Utils.queryAudioDetail(this, Uri.parse(Preferences.getString(PrefKeys.keyWarningSoundCustom, "")));
            // Falls back to the generic custom label when the query returns no detail.
            sound = detail != null ? detail.getTitle() : getString(R.string.settings_sound_custom);
        }
        setSummary(R.id.summary_warning_sound, sound);
    }

    private void setSummary(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * The limit is kept as a string. The resource default applies until the user saves one.
     */
    private String getSpeedLimit() {
        return Preferences.getString(PrefKeys.keySpeedLimit, getString(R.string.default_speed_limit));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.row_app_theme:
                showList(v.getId(), PrefKeys.keyAppTheme, R.string.settings_app_theme, new String[]{
                        getString(R.string.settings_theme_light), getString(R.string.settings_theme_dark)});
                break;
            case R.id.row_speed_unit:
                showList(v.getId(), PrefKeys.keySpeedUnit, R.string.speed_unit,
                        getResources().getStringArray(R.array.speed_unit_entries));
                break;
            case R.id.row_warning_sound:
                showList(v.getId(), PrefKeys.keyWarningSound, R.string.settings_warning_sound, new String[]{
                        getString(R.string.settings_sound_default), getString(R.string.settings_sound_custom)});
                break;
            case R.id.row_update_interval:
                // Labels are built from INTERVALS in order, which keeps position and value aligned
                // for onListItemPicked.
                String[] items = new String[INTERVALS.length];
                for (int i = 0; i < items.length; i++) {
                    items[i] = getString(R.string.settings_interval_ms, INTERVALS[i]);
                }
                showList(v.getId(), PrefKeys.keyUpdateInterval, R.string.settings_update_interval, items);
                break;
            case R.id.row_speed_limit:
                showSpeedLimitDialog();
                break;
            case R.id.row_custom_colors:
                startActivity(new Intent(this, CustomColor.class));
                break;
        }
    }

    /**
     * The row id travels into the click handler, so one list dialog serves every list row and
     * onListItemPicked knows which setting to change.
     */
    private void showList(final int rowId, String key, int title, String[] items) {
        new ListDialogBuilder(this).setTheme(DisplayUtils.getDialogTheme(this))
                .setIcon(AdsManager.getInstance().getIcon(key))
                .setTitle(title)
                .setItems(items, new ListDialogBuilder.ItemListener<String>() {
                    @Override
                    public void onItemClick(int position, String item) {
                        onListItemPicked(rowId, position);
                    }
                }).show();
    }

    private void onListItemPicked(int rowId, int position) {
        switch (rowId) {
            case R.id.row_app_theme:
                // Position 0 is light and 1 is dark, matching the item order built in onClick.
                Preferences.putString(PrefKeys.keyAppTheme, position == 0 ? PrefValues.valueLight : PrefValues.valueDark);
                // Recreating rebuilds the screen in the new theme, and onCreate refreshes the
                // summaries, so this returns before updateSummaries.
                recreate();
                return;
            case R.id.row_speed_unit:
                // The values array is read by the same index as the entries array shown in the
                // list, so both arrays must keep the same order.
                Preferences.putString(PrefKeys.keySpeedUnit, getResources().getStringArray(R.array.speed_unit_values)[position]);
                // Speed and distance are resent in the new unit.
                GpsService.requestStats(getApplicationContext());
                break;
            case R.id.row_warning_sound:
                // Position 1 is the custom entry.
                if (position == 1) {
                    // The choice is stored only when a sound comes back.
                    startActivityForResult(new Intent(this, AudioSelector.class), REQUEST_AUDIO);
                    return;
                }
                // Picking the default stores it at once. The custom URI is left stored but unused.
                Preferences.putString(PrefKeys.keyWarningSound, PrefValues.valueSoundDefault);
                break;
            case R.id.row_update_interval:
                // For example, position 2 stores 2000.
                Preferences.putInt(PrefKeys.keyUpdateInterval, INTERVALS[position]);
                break;
        }
        // Reached for every row except the theme row and the custom sound choice.
        updateSummaries();
    }

    /**
     * The same input and limits as SpeedDisplay's status text dialog: 1 to 499.
     */
    private void showSpeedLimitDialog() {
        // Validators run in the order added: the empty check first, then the range check. Only
        // input passing both reaches the callback.
        new InputDialogBuilder(this).setTheme(DisplayUtils.getDialogTheme(this))
                .setIcon(AdsManager.getInstance().getIcon(PrefKeys.keySpeedLimit))
                .setTitle(R.string.speed_limit)
                .setPositiveButton(android.R.string.ok, new InputDialogBuilder.InputCallback() {
                    @Override
                    public void onInput(String input) {
                        // Stores the text as typed, so "080" passes the range check as 80 but is
                        // saved as "080".
                        Preferences.putString(PrefKeys.keySpeedLimit, input);
                        updateSummaries();
                    }
                })
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setDefaultValue(getSpeedLimit())
                .addValidator(R.string.ex_msg_text_input_dialog_empty, new InputDialogBuilder.InputValidator() {
                    @Override
                    public boolean validate(String input) {
                        return !TextUtils.isEmpty(input);
                    }
                })
                .addValidator(R.string.ex_msg_number_warning, new InputDialogBuilder.InputValidator() {
                    @Override
                    public boolean validate(String input) {
                        try {
                            // Digits too large for an int, such as "99999999999", throw
                            // NumberFormatException and count as invalid.
                            int value = Integer.parseInt(input);
                            // Accepts 1 to 499: "0" and "500" fail and show the number warning.
                            return value > 0 && value < 500;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read before the request code is checked, so the result is used only when all three
        // conditions below hold.
        AudioDetail detail = Utils.getAudioDetailFromIntent(data);
        // A cancelled or empty selection changes nothing and keeps the previous sound.
        if (requestCode == REQUEST_AUDIO && resultCode == RESULT_OK && detail != null) {
            Preferences.putString(PrefKeys.keyWarningSound, PrefValues.valueSoundCustom);
            // Stores the content URI string from getUri, which updateSummaries parses back to look
            // up the title.
            Preferences.putString(PrefKeys.keyWarningSoundCustom, detail.getUri());
            updateSummaries();
        }
    }
}
