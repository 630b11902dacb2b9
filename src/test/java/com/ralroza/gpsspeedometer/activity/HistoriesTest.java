/*
 * Tests Histories against the real HistoryDatabase. Trips on two March 2024 days show under date
 * headers, newest first. Selection mode counts and deletes trips, and sharing needs the pro
 * purchase. Export writes history.db to external storage. Import through the file picker reads an
 * older table without avgSpeed, refuses a broken file, and skips trips already stored.
 */
package com.ralroza.gpsspeedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.measure.the.speed.speedometer.R;
import com.ralroza.filepicker.model.FilePickerPaths;
import com.ralroza.firebase.AppConfig;
import com.ralroza.gpsspeedometer.TestSupport;
import com.ralroza.gpsspeedometer.model.History;
import com.ralroza.gpsspeedometer.util.HistoryDatabase;
import com.ralroza.gpsspeedometer.util.HistoryLoader;
import com.ralroza.gpsspeedometer.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoriesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // On a device the folder is fixed; FilePickerPaths keeps the one of the first test.
        File root = new File(FilePickerPaths.ROOT_DIR);
        root.mkdirs();
        // Pointing external storage at the picker's root makes exports and the picker's listing
        // use one folder.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
    }

    private static long time(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, day, hour, 0, 0);
        return c.getTimeInMillis();
    }

    private History save(int day, int hour, double meters) {
        // Each trip lasts 600000 ms. The 25 and 5 show below as max 90.0 km/h (25 × 3.6) and
        // average 11.2 mph (5 × 2.237), so speeds are kept in metres per second.
        History h = new History(0, time(day, hour), time(day, hour) + 600000, meters, 25, 1, 5);
        HistoryDatabase.getInstance(app).insertHistory(h);
        return h;
    }

    private List<History> stored() {
        // Reads the database directly, apart from the screen's list, to check what was really
        // stored.
        return HistoryDatabase.getInstance(app).loadHistories(new HistoryLoader(app, null));
    }

    private Histories open() throws InterruptedException {
        final Histories screen = Robolectric.buildActivity(Histories.class).setup().get();
        TestSupport.waitUntil(() -> screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return screen;
    }

    /** What the list shows, top down: a header's date or a row's distance line. */
    private static List<String> shown(Histories screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // A 4000 px height binds all rows of these short lists; header rows carry item_category
        // and trip rows carry tv_distance.
        TestSupport.layOut(list, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(screen, i);
            TextView category = row.findViewById(R.id.item_category);
            texts.add(category != null ? category.getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
        }
        return texts;
    }

    private static View row(Histories screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void export(Histories screen, String toast) throws InterruptedException {
        shadowOf(screen).clickMenuItem(R.id.action_export);
        yes();
        // Export finishes in the background, so the check waits for this export's own toast text.
        TestSupport.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Imports the named file of the picker's folder, which lists only .db files. */
    private static void pick(Histories screen, String name, String toast) throws InterruptedException {
        // Clearing toasts first keeps the previous round's identical toast from ending the wait
        // early.
        ShadowToast.reset();
        shadowOf(screen).clickMenuItem(R.id.action_import);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's title is the storage folder and its message is empty, which dialogText
        // joins as "folder|".
        assertEquals(Environment.getExternalStorageDirectory() + "|", TestSupport.dialogText());
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        int position = -1;
        for (int i = 0; i < list.getCount(); i++) {
            // The import test creates notes.txt in the same folder, so its absence shows the .db
            // filter at work.
            assertTrue(!"notes.txt".equals(list.getItemAtPosition(i)));
            if (name.equals(list.getItemAtPosition(i))) position = i;
        }
        list.performItemClick(null, position, position);
        // Waits for both the toast and the reload's progress bar, so list checks after pick see
        // the imported rows.
        TestSupport.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())
                && screen.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void groupsByDateNewestFirstSelectsAndDeletes() throws Exception {
        // Mph makes 5000 m read as 3.1 mi, 3000 m as 1.9 mi and 1000 m as 0.6 mi.
        Preferences.putString(Preferences.PrefKeys.keySpeedUnit, Preferences.PrefValues.valueMph);
        save(1, 10, 1000);
        save(1, 12, 3000);
        save(2, 9, 5000);
        Histories screen = open();
        String day1 = SimpleDateFormat.getDateInstance().format(time(1, 10));
        String day2 = SimpleDateFormat.getDateInstance().format(time(2, 9));
        // Day 2 comes first, and within day 1 the 12:00 trip precedes the 10:00 one, so trips are
        // newest first inside a date too.
        assertEquals(Arrays.asList(day2, "Distance 3.1 mi", day1, "Distance 1.9 mi", "Distance 0.6 mi"), shown(screen));
        assertEquals("Avg 11.2 mph", ((TextView) row(screen, 1).findViewById(R.id.tv_avg_speed)).getText().toString());

        // A long click starts selection mode with the pressed trip; the mode's title is the
        // selected count.
        row(screen, 1).performLongClick();
        ActionMode mode = (ActionMode) TestSupport.field(Histories.class, "actionMode").get(screen);
        assertEquals("1", mode.getTitle());
        // select_all toggles: the first press selects all 3 trips, the second clears them to 0.
        mode.getMenu().performIdentifierAction(R.id.select_all, 0);
        assertEquals("3", mode.getTitle());
        mode.getMenu().performIdentifierAction(R.id.select_all, 0);
        assertEquals("0", mode.getTitle());
        shown(screen);
        // In selection mode a plain click adds the row to the selection, giving 1.
        row(screen, 1).performClick();
        assertEquals("1", mode.getTitle());

        // Deleting day 2's only trip also removes its date header, leaving day 1's header and its
        // two trips.
        mode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals("Confirm|Delete the selected trips?", TestSupport.dialogText());
        yes();
        TestSupport.idle();
        assertEquals(Arrays.asList(day1, "Distance 1.9 mi", "Distance 0.6 mi"), shown(screen));
        // Two of the three trips remain in the database itself, not only in the list.
        assertEquals(2, stored().size());
    }

    @Test
    public void sharesOnlyForProAndExportsTheDatabase() throws Exception {
        save(1, 10, 3000);
        Histories screen = open();
        shown(screen);
        // Without the pro purchase, share only shows the premium prompt.
        row(screen, 1).findViewById(R.id.iv_share).performClick();
        assertEquals("Confirm|This is a premium feature. Buy the premium version, or watch a video to use it once.",
                TestSupport.dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        AppConfig.setProPurchased(app, true);
        row(screen, 1).findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // With no unit preference set, 3000 m shows as 3.0 km and max speed 25 as 90.0 km/h.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Distance 3.0 km\nMax 90.0 km/h"));

        // A folder in the file's place: the export fails and says so.
        File exported = new File(Environment.getExternalStorageDirectory(), "history.db");
        // The file is deleted first so that mkdir can put a directory named history.db in its
        // place.
        exported.delete();
        exported.mkdir();
        export(screen, "History could not be exported.");
        exported.delete();
        export(screen, "History exported.");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(exported.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "history"));
        db.close();
    }

    @Test
    public void importsThroughThePickerSkippingShownRowsAndDerivingAvgSpeed() throws Exception {
        // An older export: no avgSpeed column.
        File file = new File(Environment.getExternalStorageDirectory(), "history.db");
        file.delete();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE history(_id INTEGER PRIMARY KEY, startTime BIGINTEGER, endTime BIGINTEGER,"
                + " distance DOUBLE, maxSpeed DOUBLE, minSpeed DOUBLE)");
        // Day 1 stores 3000 m and day 2 stores 6000 m, both over 600000 ms, so the derived
        // averages are 3000 / 600 = 5.0 and 6000 / 600 = 10.0.
        for (int day = 1; day <= 2; day++) {
            ContentValues values = new ContentValues();
            values.put("startTime", time(day, 10));
            values.put("endTime", time(day, 10) + 600000);
            values.put("distance", 3000.0 * day);
            values.put("maxSpeed", 20.0);
            values.put("minSpeed", 1.0);
            old.insert("history", null, values);
        }
        old.close();
        // notes.txt must stay hidden by the picker; broken.db is listed but is not SQLite.
        new File(file.getParent(), "notes.txt").createNewFile();
        File broken = new File(file.getParent(), "broken.db");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a database".getBytes());
        }

        Histories screen = open();
        // Before any import the database is empty, so the empty view shows instead of the list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_content).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_view).getVisibility());
        pick(screen, "broken.db", "History could not be imported.");
        broken.delete();
        assertEquals(0, stored().size());
        // Importing the same file twice must still leave 2 trips, because the second round skips
        // trips already present.
        for (int round = 0; round < 2; round++) {
            pick(screen, "history.db", "History imported.");
        }
        List<History> histories = stored();
        assertEquals(2, histories.size());
        assertEquals(5.0, histories.get(0).getAvgSpeed(), 0);
        assertEquals(10.0, histories.get(1).getAvgSpeed(), 0);
        assertEquals(View.GONE, screen.findViewById(R.id.empty_content).getVisibility());
        // Two date headers plus two trips make 4 list entries.
        assertEquals(4, shown(screen).size());
    }
}
