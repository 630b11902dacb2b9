/*
 * Runs when the application starts. It initializes the app's preferences, loads the theme, and
 * then sets up the shared AdsManager with settings built here.
 */
package com.ralroza.gpsspeedometer;

import android.app.Application;

import com.ralroza.settings.AdsSettings;
import com.ralroza.gpsspeedometer.util.Preferences;
import com.ralroza.gpsspeedometer.util.Utils;
import com.ralroza.mp.manager.AdsManager;
import com.measure.the.speed.speedometer.R;

import java.util.HashMap;
import java.util.Map;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.init(this);
        Utils.loadTheme(this);
        AdsManager.getInstance().init(buildAdsSettings());
    }

    /**
     * Maps four preference keys to the drawable icons passed to the ads settings builder. No other
     * settings are set on the builder.
     */
    private AdsSettings buildAdsSettings() {
        Map<String, Integer> prefIcons = new HashMap<>();
        prefIcons.put(Preferences.PrefKeys.keyAppTheme, R.drawable.ic_dialog_style);
        prefIcons.put(Preferences.PrefKeys.keySpeedUnit, R.drawable.ic_dialog_global);
        prefIcons.put(Preferences.PrefKeys.keySpeedLimit, R.drawable.ic_dialog_bike);
        prefIcons.put(Preferences.PrefKeys.keyWarningSound, R.drawable.ic_dialog_audio);
        return new AdsSettings.AdsSettingsBuilder().setIcons(prefIcons).build();
    }
}
