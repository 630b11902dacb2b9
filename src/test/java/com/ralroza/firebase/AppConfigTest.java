package com.ralroza.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.measure.the.speed.speedometer.R;
import com.ralroza.firebase.model.MoreApp;
import com.ralroza.gpsspeedometer.TestSupport;
import com.ralroza.gpsspeedometer.activity.SpeedDisplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Ads and remote config with no server, and AppConfig's more-apps parsing. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static List<String> packages(List<MoreApp> apps) {
        List<String> names = new ArrayList<>();
        for (MoreApp app : apps) names.add(app.getPackageName());
        return names;
    }

    @Test
    public void noServerGivesTheCodesOwnFallbacks() {
        SpeedDisplay screen = Robolectric.buildActivity(SpeedDisplay.class).setup().get();
        TestSupport.idle();

        // Remote config has nothing: the built-in list, the 2018 dates (ads on) and 90 s apart.
        List<String> apps = packages(AppConfig.getMoreApps(screen));
        assertEquals(17, apps.size());
        assertEquals("com.ralroza.musiccutter", apps.get(0));
        assertTrue(AppConfig.getAdsConfig(screen).shouldShowAds());
        assertTrue(AppConfig.getAdsConfig(screen).shouldShowMoreApps());
        assertEquals(90_000L, AppConfig.getInterstitialFrequency(screen));

        // No fill: the banner stays empty (the interstitial's and rewarded video's no-fill
        // answers are checked through the menu and minimize in SpeedDisplayTest).
        ViewGroup banner = screen.findViewById(R.id.banner_ads);
        assertTrue(banner.getChildCount() > 0);
        for (int i = 0; i < banner.getChildCount(); i++) {
            assertEquals(View.GONE, banner.getChildAt(i).getVisibility());
        }
    }

    @Test
    public void moreAppsParsing() {
        Application app = RuntimeEnvironment.getApplication();
        String self = app.getPackageName();
        // The running app is dropped, every copy of it.
        String json = "[{\"appName\":\"A\",\"packageName\":\"" + self + "\"},"
                + "{\"appName\":\"B\",\"packageName\":\"b.app\"},"
                + "{\"appName\":\"C\",\"packageName\":\"" + self + "\"}]";
        assertEquals("[b.app]", packages(AppConfig.parseMoreApps(app, json)).toString());
        // Null or empty: the built-in list; blank, invalid or a null entry: nothing.
        assertEquals(packages(AppConfig.parseMoreApps(app, null)), packages(AppConfig.parseMoreApps(app, "")));
        assertEquals(17, AppConfig.parseMoreApps(app, "").size());
        assertTrue(AppConfig.parseMoreApps(app, "  \n").isEmpty());
        assertTrue(AppConfig.parseMoreApps(app, "{not json").isEmpty());
        assertTrue(AppConfig.parseMoreApps(app, "[null]").isEmpty());
    }
}
