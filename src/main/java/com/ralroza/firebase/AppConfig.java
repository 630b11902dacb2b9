/*
 * Exposes static helpers for Remote Config values, a pro-purchase flag, Play Store links and a
 * connectivity check. initAds should run first, because fetchRemoteConfig installs the XML
 * defaults and starts the fetch that later replaces them. Until a fetch succeeds and is activated,
 * getAdsConfig, getMoreApps and getInterstitialFrequency read defaults or previously activated
 * values. Per-app keys are built by removing whitespace and dots from the package name, so each
 * app reads its own entry. Each config getter catches its own exceptions and returns a hard-coded
 * fallback, so callers always get a usable value instead of an error.
 */
package com.ralroza.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralroza.firebase.model.AdsConfig;
import com.ralroza.firebase.model.MoreApp;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The class holds no fields; all shared state lives in the FirebaseRemoteConfig singleton and the
 * default SharedPreferences file, so every method can be called from any component with a Context.
 */
public class AppConfig {
    /**
     * Stores the flag under a fixed key in the app's default preferences; isProPurchased reads the
     * same key, so the two must keep the key string identical.
     */
    public static void setProPurchased(@NonNull Context context, boolean isProPurchased) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following isProPurchased call already sees the new value.
        prefs.edit().putBoolean("is_pro_version_purchased", isProPurchased).apply();
    }

    public static boolean isProPurchased(@NonNull Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns false when the flag was never written, so a fresh install counts as not
        // purchased.
        return prefs.getBoolean("is_pro_version_purchased", false);
    }

    /**
     * Starts the Remote Config fetch without waiting for it; values read right after this call are
     * still the defaults or the last activated set.
     */
    public static void initAds(Activity activity) {
        fetchRemoteConfig(activity);
    }

    /**
     * Setup order matters: settings and defaults are applied before the fetch, so getters have
     * XML-backed values even if the fetch never completes. Any exception thrown during setup is
     * caught below, so a config failure cannot crash the calling activity.
     */
    private static void fetchRemoteConfig(@NonNull final Activity activity) {
        try {
            FirebaseRemoteConfig.getInstance().setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build()
            );
            // Registers the bundled XML defaults, which Remote Config returns for any key that has
            // not been fetched and activated yet.
            FirebaseRemoteConfig.getInstance().setDefaults(FirebaseResources.xml.remote_config_defaults);

            // 12 * 60 * 60 = 43200 seconds; a fetch within that window of the last successful one
            // is served from the local cache instead of the network.
            long cacheExpiration = 12 * 60 * 60; // 12 hours in seconds
            // If your app is using developer mode, cacheExpiration is set to 0, so each fetch
            // will retrieve values from the service.
            if (FirebaseRemoteConfig.getInstance().getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }
            // cacheExpirationSeconds is set to cacheExpiration here, indicating
            // the next fetch request will use data fetched from the Remote Config service,
            // rather than cached parameter values, if cached parameter values are more than
            // cacheExpiration seconds old.
            FirebaseRemoteConfig.getInstance().fetch(cacheExpiration)
                    .addOnCompleteListener(activity, new com.google.android.gms.tasks.OnCompleteListener<Void>() {
                        // The listener is bound to the activity, so the Tasks API drops it when
                        // that activity stops, and a fetch that finishes later is not activated by
                        // this call.
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // On failure nothing is activated, so the getters keep returning the
                            // defaults or whatever set was activated earlier.
                            if (task.isSuccessful()) {
                                // After config data is successfully fetched, it must be
                                // activated before newly fetched values are returned.
                                FirebaseRemoteConfig.getInstance().activateFetched();
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors are only printed; initAds returns normally and the app continues with default
            // values.
            e.printStackTrace();
        }
    }

    /**
     * Builds a per-app key, then parses its JSON string with Gson into an AdsConfig. For example,
     * package "com.example.app" gives key "ads_config_comexampleapp".
     */
    public static AdsConfig getAdsConfig(@NonNull Context context) {
        try {
            // The regex removes every whitespace character and dot, which keeps the key to a
            // single token derived from the package name.
            String configKey = "ads_config_" + context.getPackageName().replaceAll("[\\s.]", "");
            // Malformed JSON makes Gson throw, which reaches the catch below; an absent key yields
            // a string that Gson may parse to null.
            AdsConfig config = (new Gson()).fromJson(FirebaseRemoteConfig.getInstance().getString(configKey), AdsConfig.class);
            // A null parse result is replaced with the same three-argument fallback used in the
            // catch, so callers never receive null.
            return config == null ? new AdsConfig("01012018", "01012018", "01012018") : config;
        } catch (Exception ignored) {
            return new AdsConfig("01012018", "01012018", "01012018");
        }
    }

    /**
     * Reads the "more_apps" JSON from Remote Config and hands it to parseMoreApps, which handles
     * empty input, parsing errors and removal of the running app.
     */
    public static List<MoreApp> getMoreApps(@NonNull Context context) {
        try {
            String json = FirebaseRemoteConfig.getInstance().getString("more_apps");
            // parseMoreApps catches its own parsing errors, so the catch below is reached mainly
            // when the Remote Config instance or getString throws.
            return parseMoreApps(context, json);
        } catch (Exception e) {
            // The inline list matches the one in parseMoreApps, so both failure paths show the
            // same apps; edit both when the list changes.
            String json = "[\n" +
                    "  {\n" +
                    "    \"appName\": \"Music Cutter\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/LlXBb1ofqVZG7d3mzWpzv4kti_ZnuCUtKsqV3fwPnyrNHmUn2DzwyjgF9AdFRrfzDw\",\n" +
                    "    \"packageName\": \"com.ralroza.musiccutter\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"MP3 Recorder\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/kRu2jHXJ0KQABUS9YjGVGSJwZfYcHUkiO51zkAcPqlAGT7ZUSzsDx9m-JMQl8Jiobg\",\n" +
                    "    \"packageName\": \"com.ralroza.recorder\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Compass Pro Free\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/nEaCLooaQGSkWef61IHsIuQvobt0V4-ptel07HqXl1etshgPCb2X6s9gckvPY7k8auI\",\n" +
                    "    \"packageName\": \"com.ralroza.compass\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"GPS Speedometer, Distance Meter\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/JV3KGnR8e12o1X27SGdFFUev0-VA-EBhKU7ksQUR1RhaQG4gc4cT7TcbJpfRzaaTrbYt\",\n" +
                    "    \"packageName\": \"com.ralroza.gpsspeedometer\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Smart Alarm\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/-NeidA4DgXVM4a0Rik_h3cuwOPPznPtJDPgN9Eipvzk_VwXCExMA0aAhyyslzg8Khw\",\n" +
                    "    \"packageName\": \"com.ralroza.alarmclock\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Unit Converter\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/iXBVtyL9bFqq_c-QRT3fJx9w__DgY8G0hrKyqH1tY7vb-zVRhSthXnr0kWzMu4v3e5Xi\",\n" +
                    "    \"packageName\": \"com.ralroza.unitconverter\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"QR Scanner, Barcode Scanner\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/EmLTNTPtHWoSDkvkQZXNXIZSM5qa28tUgsI4hkA7YJlMSfX8T9SSfCSRE8OGR-sPYSCt\",\n" +
                    "    \"packageName\": \"com.ralroza.qrscanner\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Minimal Calculator\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/U-JewnctaCTf1fl18dmXOHWDs_qMVJC5VopoV6B4ka3knMd9A8LHhhQ3NbNdwe2C4Q\",\n" +
                    "    \"packageName\": \"com.ralroza.minimalcalculator\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Flashlight super bright\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/9KqtiNCLZMhumHDyVI-y1HOpRC4-KIqEpPjReWNgHcgYvqBsP2kgdkJCXh32JkLnJA\",\n" +
                    "    \"packageName\": \"com.ralroza.flashlight\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Video Maker\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/N-9G34ycETXkAGxtW9TmSkshkhZ1HRvq9QSw9i_YOnYbEBdbHOiNUyWLqZi-QVeekZHd\",\n" +
                    "    \"packageName\": \"com.ralroza.videomaker\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Screen Recorder\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/WpQ_IAhX0UNDY92IiffI4-GpaMHoyor9UiLvuh1_j07hJDDi0r83lceCyTtW5heLbjE\",\n" +
                    "    \"packageName\": \"com.ralroza.screenrecorder\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Music Editor\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/mqrZSKtv-hgvLMcoYBPumniAmZi28HQ_bh6wEu_4ACeHXDnJNfYbvlTs7Rz9NvXFL6U\",\n" +
                    "    \"packageName\": \"com.ralroza.mp3editor\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Call Recorder\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/F3CUkcsdD3VLYaeriZjvWNqLoe-Sf7Op9s4Uv1nOe34IyMVPh589k6rAekwS9rM0PQA\",\n" +
                    "    \"packageName\": \"com.ralroza.callrecorder\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"App Lock\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/fAeqkafwU7_72WvRSL25zz6EvTUoYW1NsHnPc19upsrkR7--AjnL-fcBdePpNHJMFQ\",\n" +
                    "    \"packageName\": \"com.ralroza.applock\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Music Player\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/SBWwWaPRSbZ1JClfLS0jd-wfWShwgFNvtho5M1EJ1sEIQGszSdZktkiGqLQ4Yh34k4g\",\n" +
                    "    \"packageName\": \"com.ralroza.musicplayer\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Gallery\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/cqK0-pTkYeodUCsVDA9W6Vbam1vQg4E6Ct_y74mYkYKKOfox_Gg_eqowq4MOM4rqpg\",\n" +
                    "    \"packageName\": \"com.ralroza.gallery\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Voice Changer\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/HgcICV5JASOTQ8U2DIPT9AjUqZ7NvNghC7UD1DqbsgjAdO0Has_HTEPVypmx8O4AAxw\",\n" +
                    "    \"packageName\": \"com.ralroza.voicechanger\"\n" +
                    "  }\n" +
                    "]\n";
            // The fallback still goes through parseMoreApps, so the running app is filtered out of
            // the built-in list as well.
            return parseMoreApps(context, json);
        }
    }

    /**
     * Parses a JSON array of MoreApp objects and removes any entry whose package name equals the
     * running app's. It always returns a list, never null. Empty or null input is swapped for the
     * built-in list, and a JSON null or a parsing error yields an empty list.
     */
    public static List<MoreApp> parseMoreApps(@NonNull Context context, String json) {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing Remote Config value
        // falls through to the built-in JSON.
        if (TextUtils.isEmpty(json)) {
            json = "[\n" +
                    "  {\n" +
                    "    \"appName\": \"Music Cutter\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/LlXBb1ofqVZG7d3mzWpzv4kti_ZnuCUtKsqV3fwPnyrNHmUn2DzwyjgF9AdFRrfzDw\",\n" +
                    "    \"packageName\": \"com.ralroza.musiccutter\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"MP3 Recorder\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/kRu2jHXJ0KQABUS9YjGVGSJwZfYcHUkiO51zkAcPqlAGT7ZUSzsDx9m-JMQl8Jiobg\",\n" +
                    "    \"packageName\": \"com.ralroza.recorder\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Compass Pro Free\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/nEaCLooaQGSkWef61IHsIuQvobt0V4-ptel07HqXl1etshgPCb2X6s9gckvPY7k8auI\",\n" +
                    "    \"packageName\": \"com.ralroza.compass\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"GPS Speedometer, Distance Meter\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/JV3KGnR8e12o1X27SGdFFUev0-VA-EBhKU7ksQUR1RhaQG4gc4cT7TcbJpfRzaaTrbYt\",\n" +
                    "    \"packageName\": \"com.ralroza.gpsspeedometer\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Smart Alarm\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/-NeidA4DgXVM4a0Rik_h3cuwOPPznPtJDPgN9Eipvzk_VwXCExMA0aAhyyslzg8Khw\",\n" +
                    "    \"packageName\": \"com.ralroza.alarmclock\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Unit Converter\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/iXBVtyL9bFqq_c-QRT3fJx9w__DgY8G0hrKyqH1tY7vb-zVRhSthXnr0kWzMu4v3e5Xi\",\n" +
                    "    \"packageName\": \"com.ralroza.unitconverter\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"QR Scanner, Barcode Scanner\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/EmLTNTPtHWoSDkvkQZXNXIZSM5qa28tUgsI4hkA7YJlMSfX8T9SSfCSRE8OGR-sPYSCt\",\n" +
                    "    \"packageName\": \"com.ralroza.qrscanner\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Minimal Calculator\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/U-JewnctaCTf1fl18dmXOHWDs_qMVJC5VopoV6B4ka3knMd9A8LHhhQ3NbNdwe2C4Q\",\n" +
                    "    \"packageName\": \"com.ralroza.minimalcalculator\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Flashlight super bright\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/9KqtiNCLZMhumHDyVI-y1HOpRC4-KIqEpPjReWNgHcgYvqBsP2kgdkJCXh32JkLnJA\",\n" +
                    "    \"packageName\": \"com.ralroza.flashlight\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Video Maker\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/N-9G34ycETXkAGxtW9TmSkshkhZ1HRvq9QSw9i_YOnYbEBdbHOiNUyWLqZi-QVeekZHd\",\n" +
                    "    \"packageName\": \"com.ralroza.videomaker\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Screen Recorder\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/WpQ_IAhX0UNDY92IiffI4-GpaMHoyor9UiLvuh1_j07hJDDi0r83lceCyTtW5heLbjE\",\n" +
                    "    \"packageName\": \"com.ralroza.screenrecorder\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Music Editor\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/mqrZSKtv-hgvLMcoYBPumniAmZi28HQ_bh6wEu_4ACeHXDnJNfYbvlTs7Rz9NvXFL6U\",\n" +
                    "    \"packageName\": \"com.ralroza.mp3editor\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Call Recorder\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/F3CUkcsdD3VLYaeriZjvWNqLoe-Sf7Op9s4Uv1nOe34IyMVPh589k6rAekwS9rM0PQA\",\n" +
                    "    \"packageName\": \"com.ralroza.callrecorder\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"App Lock\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/fAeqkafwU7_72WvRSL25zz6EvTUoYW1NsHnPc19upsrkR7--AjnL-fcBdePpNHJMFQ\",\n" +
                    "    \"packageName\": \"com.ralroza.applock\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Music Player\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/SBWwWaPRSbZ1JClfLS0jd-wfWShwgFNvtho5M1EJ1sEIQGszSdZktkiGqLQ4Yh34k4g\",\n" +
                    "    \"packageName\": \"com.ralroza.musicplayer\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Gallery\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/cqK0-pTkYeodUCsVDA9W6Vbam1vQg4E6Ct_y74mYkYKKOfox_Gg_eqowq4MOM4rqpg\",\n" +
                    "    \"packageName\": \"com.ralroza.gallery\"\n" +
                    "  },\n" +
                    "  {\n" +
                    "    \"appName\": \"Voice Changer\",\n" +
                    "    \"iconUrl\": \"https://lh3.googleusercontent.com/HgcICV5JASOTQ8U2DIPT9AjUqZ7NvNghC7UD1DqbsgjAdO0Has_HTEPVypmx8O4AAxw\",\n" +
                    "    \"packageName\": \"com.ralroza.voicechanger\"\n" +
                    "  }\n" +
                    "]\n";
        }
        try {
            // A TypeToken subclass is needed because List<MoreApp> loses its element type at
            // runtime, and Gson would otherwise build generic maps instead of MoreApp objects.
            Type type = new TypeToken<List<MoreApp>>() {
            }.getType();
            List<MoreApp> list = (new Gson()).fromJson(json, type);
            // Gson can return null, for example when the input is the literal JSON null; an empty
            // list is returned in that case.
            if (list == null) {
                return new ArrayList<>();
            }
            // Drop the running app from the list
            for (int i = list.size() - 1; i >= 0; i--) {
                // The loop runs from the end so each removal shifts only indices already visited,
                // and duplicate entries for this package are all removed. A null element in the
                // array would throw here and hit the catch, returning an empty list.
                if (context.getPackageName().equals(list.get(i).getPackageName())) {
                    list.remove(i);
                }
            }

            // The returned list comes from Gson and has already been filtered; it may be empty
            // when the only entry was this app.
            return list;
        } catch (Exception ignored) {
            // Any failure, including a JsonSyntaxException on malformed input, gives an empty
            // list, so callers can iterate without null checks.
            return new ArrayList<>();
        }
    }

    /**
     * Reads a per-app long using the same key scheme as getAdsConfig, for example
     * "interstitial_frequency_comexampleapp" for package "com.example.app".
     */
    public static long getInterstitialFrequency(Context context) {
        try {
            String remoteKey = "interstitial_frequency_" + context.getPackageName().replaceAll("[\\s.]", "");
            // Remote Config returns 0 for a key that has neither a fetched nor a default value, so
            // a missing key falls through to the fallback below.
            long frequency = FirebaseRemoteConfig.getInstance().getLong(remoteKey);
            // Only strictly positive values are accepted; 0 or a negative number from the config
            // becomes 90000.
            return frequency > 0 ? frequency : 90_000L;
        } catch (Exception ignored) {
            // The same 90000 fallback is used when the lookup throws, so callers get one value
            // whether the key is missing or the call fails.
            return 90_000L;
        }
    }

    /**
     * Tries the market: scheme first and falls back to the web details page.
     * FLAG_ACTIVITY_NEW_TASK lets this work from a non-Activity context such as the application
     * context.
     */
    public static void openPlayStore(@NonNull Context context, String appPackageName) {
        try {
            // If no installed app handles the market: URI, startActivity throws
            // ActivityNotFoundException, which sends control to the browser fallback.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                // When neither intent can be resolved, the error is only printed and the method
                // returns without any signal to the caller.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports whether the default active network is currently connected; this does not check that
     * the internet is actually reachable.
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and getActiveNetworkInfo returns null when there is no
        // default network; both cases end as false.
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
