/*
 * Loads the saved History list from HistoryDatabase on a background thread and delivers it to a
 * listener on the main thread. The Context constructor uses the shared instance from
 * HistoryDatabase.getInstance, and the other constructor takes a store directly.
 */
package com.ralroza.gpsspeedometer.util;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.ralroza.gpsspeedometer.model.History;

import java.util.List;

public class HistoryLoader extends AsyncTask<Void, Void, List<History>> {
    public interface HistoryListener {
        void onHistoryLoaded(List<History> historyList);
    }

    private final HistoryDatabase historyStore;
    private final HistoryListener callback;

    public HistoryLoader(@NonNull HistoryDatabase historyStore, HistoryListener callback) {
        this.historyStore = historyStore;
        this.callback = callback;
    }

    public HistoryLoader(@NonNull Context context, HistoryListener callback) {
        this(HistoryDatabase.getInstance(context), callback);
    }

    @Override
    protected List<History> doInBackground(Void... voids) {
        // Passes this task to the store, whose returned list is what onPostExecute delivers.
        return historyStore.loadHistories(this);
    }

    @Override
    protected void onPostExecute(List<History> historyList) {
        deliverHistory(historyList);
    }

    protected void deliverHistory(List<History> historyList) {
        // Without a callback the loaded list is dropped.
        if (callback != null) {
            callback.onHistoryLoaded(historyList);
        }
    }
}
