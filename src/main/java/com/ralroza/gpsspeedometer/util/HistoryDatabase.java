/*
 * Stores trip history records in a single SQLite table behind one shared helper instance. Callers
 * get it through getInstance, then read every row with loadHistories, add one with insertHistory
 * or remove a batch with deleteHistories. These three methods are synchronized on the shared
 * instance, so they run one at a time. When the avgSpeed column is absent, loadHistories derives
 * that value from distance and duration.
 */
package com.ralroza.gpsspeedometer.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.ralroza.gpsspeedometer.model.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryDatabase extends SQLiteOpenHelper {
    private HistoryDatabase(Context context) {
        // Version 2 is the schema that includes avgSpeed; opening a file created at version 1 runs
        // onUpgrade instead of onCreate.
        super(context, "histories.db", null, 2);
    }

    private static HistoryDatabase instance;

    public static HistoryDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the shared instance does not hold on to whichever
            // activity or service first asked for it.
            instance = new HistoryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS history(_id INTEGER PRIMARY KEY AUTOINCREMENT, startTime BIGINTEGER, endTime BIGINTEGER," +
                        " distance DOUBLE, maxSpeed DOUBLE, minSpeed DOUBLE, avgSpeed DOUBLE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            // Adds the column to the existing table; rows already present get NULL there because
            // no default is given.
            db.execSQL("ALTER TABLE history ADD COLUMN avgSpeed DOUBLE");
        }
    }

    public synchronized List<History> loadHistories(AsyncTask task) {
        List<History> histories = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            // All columns and all rows, with no selection or ordering, so rows come back in
            // whatever order SQLite returns them.
            cursor = db.query("history", null, null, null, null, null, null);
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int startTimeIndex = cursor.getColumnIndexOrThrow("startTime");
            int endTimeIndex = cursor.getColumnIndexOrThrow("endTime");
            int distanceIndex = cursor.getColumnIndexOrThrow("distance");
            int maxSpeedIndex = cursor.getColumnIndexOrThrow("maxSpeed");
            int minSpeedIndex = cursor.getColumnIndexOrThrow("minSpeed");
            // Unlike the lookups above, getColumnIndex returns -1 instead of throwing when the
            // column is missing, which selects the derived branch below.
            int avgSpeedIndex = cursor.getColumnIndex("avgSpeed");
            while (cursor.moveToNext()) {
                // Checked once per row so a cancelled background task stops early and returns the
                // rows read so far.
                if (task.isCancelled()) {
                    break;
                }
                int id = cursor.getInt(idIndex);
                long startTime = cursor.getLong(startTimeIndex);
                long endTime = cursor.getLong(endTimeIndex);
                double distance = cursor.getDouble(distanceIndex);
                double maxSpeed = cursor.getDouble(maxSpeedIndex);
                double minSpeed = cursor.getDouble(minSpeedIndex);
                double avgSpeed;
                // Example: distance 2.5, startTime 1000 and endTime 2000 give 2500 / 1000 = 2.5
                // before rounding. Equal start and end times make the double division yield
                // Infinity, or NaN when distance is also 0.
                if (avgSpeedIndex == -1) {
                    // Without an avgSpeed column, derive it from distance and duration
                    avgSpeed = Utils.roundToOneDecimal((distance * 1000) / (endTime - startTime));
                } else {
                    avgSpeed = cursor.getDouble(avgSpeedIndex);
                }
                histories.add(new History(id, startTime, endTime, distance, maxSpeed, minSpeed, avgSpeed));
            }
        } catch (Exception e) {
            // Any failure while reading is only logged; the caller still gets the list collected
            // up to that point, possibly empty.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return histories;
    }

    public synchronized void insertHistory(History history) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("startTime", history.getStartTime());
            values.put("endTime", history.getEndTime());
            values.put("distance", history.getDistance());
            values.put("maxSpeed", history.getMaxSpeed());
            values.put("minSpeed", history.getMinSpeed());
            values.put("avgSpeed", history.getAvgSpeed());
            // insert returns the new row id, or -1 on failure; the long is narrowed to int and
            // written back into the passed History.
            int id = (int) db.insert("history", null, values);
            history.setId(id);
            // Only reached without an exception; otherwise endTransaction rolls the insert back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // After this close, the next call reopens the database through getWritableDatabase.
            db.close();
        }
    }

    public synchronized void deleteHistories(List<History> histories) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // All deletes share one transaction, so an exception on any of them discards the whole
            // batch. An empty list commits nothing, and an id with no matching row deletes
            // nothing.
            for (History history : histories) {
                db.delete("history", "_id=" + history.getId(), null);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }
}
