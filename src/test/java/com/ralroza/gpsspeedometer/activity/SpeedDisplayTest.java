/*
 * Drives the SpeedDisplay activity and GpsService together under Robolectric, as a user would:
 * each test launches the screen, feeds GPS fixes, taps views or dialog buttons, then checks
 * readout texts, stored preferences, saved trips and started activities. The helpers act in one
 * order: they perform the action, call TestSupport.idle() (or idle inside StartApp), then hand
 * every started service intent to GpsService through StartApp, so the service has reacted before
 * anything is asserted. The fields hold the activity controller and screen of the current launch,
 * plus a fix clock shared by every drive call in a test.
 */
package com.ralroza.gpsspeedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.measure.the.speed.speedometer.R;
import com.ralroza.gpsspeedometer.StartApp;
import com.ralroza.gpsspeedometer.TestSupport;
import com.ralroza.gpsspeedometer.service.GpsService;
import com.ralroza.gpsspeedometer.util.AudioPlayer;
import com.ralroza.gpsspeedometer.util.HistoryDatabase;
import com.ralroza.gpsspeedometer.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** The launcher screen and the service behind it, as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class SpeedDisplayTest {
    private Application app;
    /**
     * Kept so tests can drive the lifecycle themselves, through configurationChange or pause, stop
     * and destroy.
     */
    private ActivityController<SpeedDisplay> controller;
    private SpeedDisplay screen;
    /**
     * Fix clock in milliseconds. drive advances it by 1000 per fix and also derives the latitude
     * from it, so it must keep growing within a test for fixes to stay one second apart.
     */
    private long time = 1_000_000L;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private void start() {
        // setup runs create, start and resume, then makes the activity visible.
        controller = Robolectric.buildActivity(SpeedDisplay.class).setup();
        screen = controller.get();
        StartApp.deliverStartedServices();
        // Dismisses only the latest dialog, such as the welcome dialog on a first launch, so tests
        // begin on the bare readout.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    private void drive(float... speeds) {
        for (float speed : speeds) {
            // Arguments are evaluated left to right, so the latitude uses the clock before the +=.
            // With time at 1,000,000 the first fix lies at 48.858 + 0.01 = 48.868 and is stamped
            // 1,001,000. Each later fix moves 0.00001 degree north, about 1.1 m.
            StartApp.giveFix(48.858 + time / 1e8, 2.2945, speed, time += 1000);
            // Delivering after each fix lets intents the service started be handled before the
            // next fix arrives.
            StartApp.deliverStartedServices();
        }
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        TestSupport.idle();
        StartApp.deliverStartedServices();
    }

    private static AlertDialog dialog() {
        // The latest dialog is cast to the support AlertDialog; a dialog of any other class here
        // throws ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        TestSupport.idle();
        StartApp.deliverStartedServices();
    }

    private static void pickItem(int position) {
        ListView list = dialog().getListView();
        // getView with a null convertView builds a fresh row to click; the id passed is the same
        // as the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestSupport.idle();
        StartApp.deliverStartedServices();
    }

    /**
     * Depth-first, pre-order search: returns the view itself if it matches, else the first match
     * among its children in order, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private long savedTrips() {
        // Number of rows in the history table, that is, trips saved so far.
        return DatabaseUtils.queryNumEntries(HistoryDatabase.getInstance(app).getReadableDatabase(), "history");
    }

    @Test
    public void startShowsReadoutAndWelcomeOnce() {
        TestSupport.locationOn();
        // Built here rather than through start(), which would dismiss the welcome dialog this test
        // checks.
        controller = Robolectric.buildActivity(SpeedDisplay.class).setup();
        screen = controller.get();
        StartApp.deliverStartedServices();
        assertEquals("0.0", text(R.id.speed));
        assertEquals("km/h", text(R.id.speed_unit));
        assertEquals("0.0 m", text(R.id.distance));
        assertEquals("Limit 80 km/h", text(R.id.speed_status));
        assertFalse(text(R.id.text_clock).isEmpty());
        assertEquals("Welcome|" + app.getString(R.string.welcome_dialog_message), TestSupport.dialogText());
        // The neutral button opens Help and turns off the show_welcome_dialog preference.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Help.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Preferences.getBoolean("show_welcome_dialog", true));
    }

    @Test
    public void liveSpeedWarnsAboveTheLimitAndFollowsTheGpsSwitch() throws Exception {
        TestSupport.locationOn();
        Preferences.putBoolean(Preferences.PrefKeys.keyRingingWarning, true);
        // Registers the alarm sound URI with the shadow media player, 500 ms long with no
        // preparation delay, so the service's player can load it. It is the same URI that
        // UtilsTest expects for the built-in sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(
                "android.resource://" + app.getPackageName() + "/2131623936")), new ShadowMediaPlayer.MediaInfo(500, 0));
        start();
        // 25 m/s × 3.6 = 90 km/h, above the 80 km/h limit shown at start.
        drive(0, 25);
        assertEquals("90.0", text(R.id.speed));
        assertEquals("Over the speed limit!", text(R.id.speed_status));
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.speed)).getCurrentTextColor());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        GpsService service = StartApp.deliverStartedServices();
        // alarmSound is private and is read by reflection, so renaming that field breaks this
        // line.
        assertTrue(((AudioPlayer) TestSupport.field(GpsService.class, "alarmSound").get(service)).isPlaying());
        // 10 m/s × 3.6 = 36 km/h, back under the limit, so the status line returns to the limit
        // text.
        drive(10);
        assertEquals("Limit 80 km/h", text(R.id.speed_status));
        assertEquals("36.0", text(R.id.speed));

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Turning the GPS provider off while the screen is up must raise the warning dialog, and
        // turning it back on must close it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TestSupport.idle();
        assertEquals("Warning|" + app.getString(R.string.gps_dialog_message), TestSupport.dialogText());
        assertTrue(dialog().isShowing());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TestSupport.idle();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void resetSavesTheTripAndClearsTheCounters() {
        TestSupport.locationOn();
        start();
        // Three fixes about 1.1 m apart give a distance that is not zero.
        drive(0, 20, 20);
        assertFalse("0.0 m".equals(text(R.id.distance)));
        click(R.id.btn_reset_display);
        // Reset stores the trip as one history row before it clears the readout.
        assertEquals(1, savedTrips());
        assertEquals("0.0 m", text(R.id.distance));
        assertEquals("0.0", text(R.id.speed));
    }

    @Test
    public void rotationTurnsTheScreenAndLabelsTheDistance() {
        TestSupport.locationOn();
        start();
        click(R.id.btn_screen_rotation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        // Requesting landscape does not by itself switch the resources here, so the test adds the
        // land qualifier and sends the configuration change. The landscape layout prefixes the
        // distance with its label.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals("Distance 0.0 m", text(R.id.distance));
        // The speed text size must match the dimension resolved for landscape, within half a
        // pixel.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.speed_text_size),
                ((TextView) screen.findViewById(R.id.speed)).getTextSize(), 0.5f);
    }

    @Test
    public void speedLimitAcceptsOnlyOneTo499() {
        TestSupport.locationOn();
        start();
        click(R.id.speed_status);
        EditText input = find(dialog().getWindow().getDecorView(), EditText.class);
        // Empty input gets the empty-field error, while 0 and 500 fall outside 1 to 499 and get
        // the number warning. In each case the dialog stays open.
        for (String refused : new String[]{"", "0", "500"}) {
            input.setText(refused);
            press(DialogInterface.BUTTON_POSITIVE);
            assertTrue(dialog().isShowing());
            assertEquals(app.getString(refused.isEmpty() ? R.string.ex_msg_text_input_dialog_empty
                    : R.string.ex_msg_number_warning), String.valueOf(input.getError()));
        }
        input.setText("120");
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        // The limit is stored as a string, and the status line follows it at once.
        assertEquals("120", Preferences.getString(Preferences.PrefKeys.keySpeedLimit, null));
        assertEquals("Limit 120 km/h", text(R.id.speed_status));
    }

    @Test
    public void speedUnitSwitchesToMph() {
        TestSupport.locationOn();
        start();
        drive(0, 10);
        click(R.id.speed_unit);
        // Item 1 of the unit list is mph.
        pickItem(1);
        assertEquals("mph", Preferences.getString(Preferences.PrefKeys.keySpeedUnit, null));
        assertEquals("mph", text(R.id.speed_unit));
        // The limit keeps its number, 80; only its unit label changes.
        assertEquals("Limit 80 mph", text(R.id.speed_status));
        assertTrue(text(R.id.distance).endsWith(" mi"));
        drive(10);
        // 10 m/s is about 22.37 mph, shown rounded to 22.4.
        assertEquals("22.4", text(R.id.speed));
    }

    @Test
    public void viewModeHudMirrorsTheScreen() {
        TestSupport.locationOn();
        start();
        click(R.id.speed);
        // Item 1 turns the content view upside down with scaleY -1, and item 0 restores scaleY 1.
        pickItem(1);
        assertEquals(-1f, screen.findViewById(R.id.content).getScaleY(), 0f);
        click(R.id.speed);
        pickItem(0);
        assertEquals(1f, screen.findViewById(R.id.content).getScaleY(), 0f);
    }

    @Test
    public void menuOpensHistoryAndSettingsAfterTheInterstitial() {
        TestSupport.locationOn();
        start();
        Class<?>[] screens = {Histories.class, Settings.class};
        for (int position = 0; position < 2; position++) {
            click(R.id.btn_more);
            // The menu is a popup window, not a dialog, so its ListView is searched for in the
            // popup's content. Item 0 opens Histories and item 1 opens Settings.
            ListView menu = find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
            menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
            TestSupport.idle();
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only its
            // own activity.
            assertEquals(screens[position].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void minimizeAsksForPremiumThenOpensTheFloatingWindow() {
        TestSupport.locationOn();
        start();
        click(R.id.btn_minimize);
        // Without the is_pro_version_purchased preference, minimizing first asks for premium.
        assertEquals("Confirm|" + app.getString(R.string.msg_only_premium_version), TestSupport.dialogText());
        press(DialogInterface.BUTTON_NEUTRAL);
        // The neutral button reports that no rewarded video is available, and the screen stays
        // open.
        assertEquals(app.getString(R.string.msg_rewarded_video_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_pro_version_purchased", true).commit();
        // With premium set but no overlay permission, minimizing opens the overlay permission
        // settings and waits for a result.
        ShadowSettings.setCanDrawOverlays(false);
        click(R.id.btn_minimize);
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Once the permission is granted and RESULT_OK comes back, the screen finishes and starts
        // the service, which adds the floating window.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
        GpsService service = StartApp.deliverStartedServices();
        assertTrue(screen.isFinishing());
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        List<View> shown = windows.getViews();
        // The floating window is the last view added to the service's window manager.
        View floating = shown.get(shown.size() - 1);
        assertEquals("0.0", ((TextView) floating.findViewById(R.id.speed)).getText().toString());
        assertEquals("km/h", ((TextView) floating.findViewById(R.id.speed_unit)).getText().toString());
        drive(0, 15);
        // 15 m/s × 3.6 = 54 km/h, so the floating view follows live fixes.
        assertEquals("54.0", ((TextView) floating.findViewById(R.id.speed)).getText().toString());
        floating.findViewById(R.id.btn_close).performClick();
        // The close button removes the floating view from the window manager.
        assertFalse(windows.getViews().contains(floating));
    }

    @Test
    public void leavingAsksForARatingThenShowsTheExitDialog() {
        TestSupport.locationOn();
        start();
        screen.onBackPressed();
        // The first back press shows the rating dialog, not the exit dialog.
        assertEquals(app.getString(R.string.rating_title) + "|" + app.getString(R.string.rating_message), TestSupport.dialogText());
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button turns off show_rate and leaves the screen open.
        assertFalse(Preferences.getBoolean("show_rate", true));
        assertFalse(screen.isFinishing());
        controller.pause().stop().destroy();
        // Intents started during teardown are delivered so the relaunch below finds the service in
        // the state that closing leaves it in.
        StartApp.deliverStartedServices();

        start();
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.onBackPressed();
        // With rating turned off, back adds exactly one dialog, the one holding recycler_view.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view));
    }

    @Test
    public void closingPinsTheServiceOrStopsItAndSavesTheTrip() {
        TestSupport.locationOn();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the background warning on, closing the screen leaves the service running with
        // notification 13 posted and saves no trip.
        Preferences.putBoolean(Preferences.PrefKeys.keyBackgroundWarning, true);
        start();
        drive(0, 20, 20);
        controller.pause().stop().destroy();
        assertNotNull(StartApp.deliverStartedServices());
        assertNotNull(shadowOf(notifications).getNotification(13));
        assertEquals(0, savedTrips());

        // With the warning off, the service stops itself, its notification goes, and the trip is
        // saved, one row in total.
        Preferences.putBoolean(Preferences.PrefKeys.keyBackgroundWarning, false);
        start();
        controller.pause().stop().destroy();
        assertNull(StartApp.deliverStartedServices());
        assertNull(shadowOf(notifications).getNotification(13));
        assertEquals(1, savedTrips());
    }
}
