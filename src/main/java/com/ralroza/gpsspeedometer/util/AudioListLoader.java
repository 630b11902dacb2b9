/*
 * Reads every audio entry from the device's external media store on a background thread and turns
 * each row into an AudioDetail. It sorts the list by title, ignoring case, and hands it to a
 * listener on the main thread. The resolver is captured at construction. doInBackground fills the
 * list, and onPostExecute passes it to deliverResult, which skips delivery when no listener was
 * given.
 */
package com.ralroza.gpsspeedometer.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.ralroza.gpsspeedometer.model.AudioDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AudioListLoader extends AsyncTask<Void, Void, ArrayList<AudioDetail>> {
    public interface AudioListListener {
        void onAudioListLoaded(ArrayList<AudioDetail> audioList);
    }

    private ContentResolver resolver;
    private AudioListListener callback;

    public AudioListLoader(@NonNull Context context, AudioListListener listener) {
        resolver = context.getContentResolver();
        callback = listener;
    }

    @Override
    protected ArrayList<AudioDetail> doInBackground(Void... voids) {
        ArrayList<AudioDetail> list = new ArrayList<>();

        Cursor cursor = null;
        try {
            // A null projection returns all columns; the five indexes below are looked up once and
            // reused for every row.
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                // A null cursor or an empty store leaves the list empty rather than null.
                if (cursor.getCount() >= 1) {
                    int columnID = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    int columnArtist = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int columnTitle = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int columnData = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int columnDuration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(columnID);
                        String data = cursor.getString(columnData);
                        String artist = cursor.getString(columnArtist);
                        String title = cursor.getString(columnTitle);
                        long duration = cursor.getLong(columnDuration);
                        list.add(new AudioDetail(id, artist, title, data, duration));
                    }

                    // Case-insensitive title order, so "apple" sorts before "Banana".
                    Collections.sort(list, new Comparator<AudioDetail>() {
                        @Override
                        public int compare(AudioDetail obj1, AudioDetail obj2) {
                            return obj1.getTitle().compareToIgnoreCase(obj2.getTitle());
                        }
                    });
                }
            }
        } catch (Exception ex) {
            // Any failure is only logged; rows read before it stay in the list, unsorted if the
            // loop did not finish.
            ex.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both success and failure.
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<AudioDetail> audioList) {
        deliverResult(audioList);
    }

    /**
     * Called from onPostExecute on the main thread; with a null callback the result is dropped.
     */
    protected void deliverResult(ArrayList<AudioDetail> audioList) {
        if (callback != null) {
            callback.onAudioListLoaded(audioList);
        }
    }
}
