/*
 * Lists saved trip histories in a grid and lets the user share, delete, export and import them.
 * Loading runs on a HistoryLoader task whose callback fills the adapter and then sets which of the
 * list, the empty text and the menu items are visible. A long press or the delete menu starts an
 * action mode in which taps toggle selection; confirming removes the selected items from both
 * adapter and database. Export copies the database file out, and import copies a chosen .db file
 * in, reads its history table and inserts rows the adapter doesn't already hold, then reloads. A
 * billing listener switches ads on or off, and sharing needs the pro purchase or a rewarded video.
 */
package com.ralroza.gpsspeedometer.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralroza.dialog.DialogBuilder;
import com.ralroza.common.DisplayUtils;
import com.ralroza.filepicker.listener.FileSelectionListener;
import com.ralroza.filepicker.model.FilePickerOptions;
import com.ralroza.filepicker.model.FilePickerPaths;
import com.ralroza.filepicker.view.FilePickerDialog;
import com.ralroza.firebase.AppConfig;
import com.ralroza.firebase.ads.RewardedAds;
import com.ralroza.firebase.billing.ProBilling;
import com.ralroza.gpsspeedometer.model.History;
import com.ralroza.gpsspeedometer.util.HistoryDatabase;
import com.ralroza.gpsspeedometer.util.HistoryLoader;
import com.ralroza.gpsspeedometer.util.Utils;
import com.ralroza.gpsspeedometer.widget.HistoryAdapter;
import com.measure.the.speed.speedometer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * Show histories
 */
public class Histories extends BaseActivity {
    /**
     * These three views are assigned by Histories_ViewBinding; loadHistories and
     * updateContentVisibility switch among them so that only one of list, empty text and progress
     * bar is normally visible.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mHistoriesList;
    @BindView(R.id.empty_content)
    TextView mEmptyContent;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Created in onCreate and released in onDestroy.
     */
    private ProBilling billingHelper;
    private HistoryAdapter historyAdapter;
    /**
     * Non-null only while the selection action mode is open; taps on items toggle selection only
     * in that state, and onDestroyActionMode sets it back to null.
     */
    private ActionMode actionMode;
    /**
     * The three menu items stay null until onCreateOptionsMenu runs, so every method that changes
     * their visibility checks for null first.
     */
    private MenuItem deleteItem;
    private MenuItem exportItem;
    private MenuItem importItem;
    /**
     * Built on the first import request and then reused for later ones.
     */
    private FilePickerDialog filePicker;
    /**
     * Non-null while a history load is running; onCreateOptionsMenu hides the import item in that
     * state, and the load callback clears it.
     */
    private AsyncTask loadTask;
    /**
     * Created once on first use and reused for both export and import.
     */
    private AlertDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);

        // When pro is not purchased, ads are switched on and both the interstitial and the exit ad
        // are requested; a purchase switches ads off.
        billingHelper = new ProBilling(this, new ProBilling.ProStateListener() {
            @Override
            public void onBillingUnavailable() {
                new DialogBuilder(Histories.this)
                        .setTheme(DisplayUtils.getDialogTheme(Histories.this))
                        .setIcon(R.drawable.ic_dialog_error)
                        .setTitle(R.string.error)
                        .setMessage(R.string.billing_not_initialized)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }

            @Override
            public void onProPurchased() {
                setShowAds(false);
            }

            @Override
            public void onProNotPurchased() {
                setShowAds(true);
                showInterstitial();
                showExitAd();
            }
        });

        // Setup history adapter
        historyAdapter = new HistoryAdapter(this);
        historyAdapter.setOnHistoryActionListener(new HistoryAdapter.OnHistoryActionListener() {
            @Override
            public void onHistoryClick(View v, History history) {
                // Outside selection mode a plain tap has no effect here.
                if (actionMode != null) {
                    historyAdapter.toggleSelection(history);
                    updateActionModeTitle();
                }
            }

            @Override
            public void onShareClick(View v, final String text) {
                // Without the pro purchase, the user can choose to buy it, to watch a rewarded
                // video, or to cancel; with it, the text is shared at once.
                if (!AppConfig.isProPurchased(getApplicationContext())) {
                    new DialogBuilder(Histories.this)
                            .setTheme(DisplayUtils.getDialogTheme(Histories.this))
                            .setIcon(R.drawable.ic_dialog_info)
                            .setTitle(R.string.confirm)
                            .setMessage(R.string.msg_only_premium_version)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    billingHelper.purchase();
                                }
                            }).setNeutralButton(R.string.rewarded_video, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The share happens only from onAdAllowed of the reward listener given
                            // to setExitListener; if the ad is blocked, the user just gets a
                            // toast.
                            setExitListener(new RewardedAds.RewardListener() {
                                @Override
                                public void onAdAllowed() {
                                    shareHistory(text);
                                }

                                @Override
                                public void onAdBlocked() {
                                    Toast.makeText(getApplicationContext(), R.string.msg_rewarded_video_not_available, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }).setNegativeButton(R.string.no, null).show();
                } else {
                    shareHistory(text);
                }
            }

            @Override
            public boolean onHistoryLongClick(View v, History history) {
                // A long press opens selection mode and selects the pressed item. If the mode is
                // already open, the press is still consumed but changes nothing.
                if (actionMode == null) {
                    actionMode = startSupportActionMode(actionModeCallback);
                    historyAdapter.toggleSelection(history);
                    updateActionModeTitle();
                }
                return true;
            }
        });

        //  Setup list
        mHistoriesList.setAdapter(historyAdapter);
        // Span count is 1 in portrait and 2 otherwise. Category rows take the full span, so in
        // landscape a category header fills the row while each history item takes one of the two
        // columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, getColumnCount());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return historyAdapter.isCategory(position) ? layoutManager.getSpanCount() : 1;
            }
        });

        mHistoriesList.setLayoutManager(layoutManager);
        // The list's own size does not depend on its content, so item changes don't trigger a
        // layout of the RecyclerView itself.
        mHistoriesList.setHasFixedSize(true);
        loadHistories();
    }

    /**
     * Sends the text to a share chooser. An exception from starting it is printed and the share is
     * dropped.
     */
    private void shareHistory(String text) {
        try {
            startActivity(Intent.createChooser(new Intent(android.content.Intent.ACTION_SEND)
                    .putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.history))
                    .putExtra(android.content.Intent.EXTRA_TEXT, text)
                    .setType("text/plain"), getString(R.string.share_via)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.histories, menu);
        deleteItem = menu.findItem(R.id.action_delete);
        exportItem = menu.findItem(R.id.action_export);
        importItem = menu.findItem(R.id.action_import);
        // Delete and export only make sense when there are histories, and import is hidden while a
        // load is still running.
        deleteItem.setVisible(!historyAdapter.isEmpty());
        exportItem.setVisible(!historyAdapter.isEmpty());
        importItem.setVisible(loadTask == null);
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Opening the mode from the menu selects nothing, so the title shows 0 until items
                // are tapped.
                if (!historyAdapter.isEmpty() && actionMode == null) {
                    actionMode = startSupportActionMode(actionModeCallback);
                    updateActionModeTitle();
                }
                return true;
            case R.id.action_export:
                // With no histories the item does nothing; the loading dialog covers the screen
                // during the copy, and the toast reports the result.
                if (!historyAdapter.isEmpty()) {
                    new DialogBuilder(this)
                            .setTheme(DisplayUtils.getDialogTheme(this))
                            .setIcon(R.drawable.ic_dialog_info)
                            .setTitle(R.string.confirm)
                            .setMessage(R.string.msg_confirm_export_history)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new AsyncTask<Void, Void, Boolean>() {
                                        @Override
                                        protected void onPreExecute() {
                                            showLoading();
                                        }

                                        @Override
                                        protected Boolean doInBackground(Void... params) {
                                            // Copies the raw database file to the root of
                                            // external storage as history.db, replacing any file
                                            // with that name. Exceptions are printed and reported
                                            // as a failed export.
                                            try (FileChannel src = new FileInputStream(getDatabasePath("histories.db")).getChannel();
                                                 FileChannel dst = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "history.db")).getChannel()) {
                                                dst.transferFrom(src, 0, src.size());
                                                return true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }

                                        @Override
                                        protected void onPostExecute(Boolean exported) {
                                            hideLoading();
                                            // The toast uses the application context so it does
                                            // not depend on the activity's window.
                                            Toast.makeText(getApplicationContext(), exported ? R.string.msg_history_exported
                                                    : R.string.msg_history_export_failed, Toast.LENGTH_SHORT).show();
                                        }
                                    }.execute();
                                }
                            })
                            .setNegativeButton(R.string.no, null)
                            .show();
                }
                return true;
            case R.id.action_import:
                // The picker and its selection listener are set up only once; later imports reuse
                // the same dialog.
                if (filePicker == null) {
                    FilePickerOptions options = new FilePickerOptions();
                    options.selectionMode = 0;
                    options.selectionType = 0;
                    options.root = new File(FilePickerPaths.ROOT_DIR);
                    // The picker lists only files ending in .db, starting from the picker's root
                    // directory.
                    options.extensions = new String[]{".db"};
                    filePicker = new FilePickerDialog(this, options);
                    filePicker.setFileSelectionListener(new FileSelectionListener() {
                        @Override
                        @SuppressLint("StaticFieldLeak")
                        public void onFilesSelected(final String[] files) {
                            // Only the first selected file is imported; an empty or null selection
                            // starts no task.
                            if (files != null && files.length > 0) {
                                new AsyncTask<Void, Void, Boolean>() {
                                    @Override
                                    protected void onPreExecute() {
                                        showLoading();
                                    }

                                    @Override
                                    protected Boolean doInBackground(Void... params) {
                                        // The temporary copy sits in the same directory as
                                        // histories.db, which is where openOrCreateDatabase looks
                                        // for a plain database name, so "import.db" below opens
                                        // this copy.
                                        File import_db = new File(getDatabasePath("histories.db").getParent(), "import.db");
                                        SQLiteDatabase database = null;
                                        Cursor cursor = null;
                                        try {
                                            if (!import_db.getParentFile().exists()) {
                                                //noinspection ResultOfMethodCallIgnored
                                                import_db.getParentFile().mkdirs();
                                            }
                                            try (FileChannel src = new FileInputStream(files[0]).getChannel();
                                                 FileChannel dst = new FileOutputStream(import_db).getChannel()) {
                                                dst.transferFrom(src, 0, src.size());
                                            }
                                            // The copy is opened as a separate database so its
                                            // rows can be read without touching histories.db
                                            // directly.
                                            database = openOrCreateDatabase("import.db", MODE_PRIVATE, null);
                                            // Reads every row and column of the history table; a
                                            // file without that table throws and the import is
                                            // reported as failed.
                                            cursor = database.query("history", null, null, null, null, null, null);
                                            if (cursor != null) {
                                                // Each required column is looked up with
                                                // getColumnIndexOrThrow. A file missing one throws,
                                                // and the catch below ends the import as failed;
                                                // rows already inserted stay.
                                                int idColumnIndex = cursor.getColumnIndexOrThrow("_id");
                                                int startTimeColumnIndex = cursor.getColumnIndexOrThrow("startTime");
                                                int endTimeColumnIndex = cursor.getColumnIndexOrThrow("endTime");
                                                int distanceColumnIndex = cursor.getColumnIndexOrThrow("distance");
                                                int maxSpeedColumnIndex = cursor.getColumnIndexOrThrow("maxSpeed");
                                                int minSpeedColumnIndex = cursor.getColumnIndexOrThrow("minSpeed");
                                                // avgSpeed is optional: getColumnIndex returns -1
                                                // when the column is absent, and the speed is then
                                                // computed below.
                                                int avgSpeedColumnIndex = cursor.getColumnIndex("avgSpeed");

                                                while (cursor.moveToNext()) {
                                                    final int id = cursor.getInt(idColumnIndex);
                                                    final long startTime = cursor.getLong(startTimeColumnIndex);
                                                    final long endTime = cursor.getLong(endTimeColumnIndex);
                                                    final double distance = cursor.getDouble(distanceColumnIndex);
                                                    final double maxSpeed = cursor.getDouble(maxSpeedColumnIndex);
                                                    final double minSpeed = cursor.getDouble(minSpeedColumnIndex);
                                                    // Fallback: distance times 1000 divided by the
                                                    // duration, rounded to one decimal. For example,
                                                    // distance 1.5 with startTime 0 and endTime 600
                                                    // gives 1500 / 600 = 2.5.
                                                    final double avgSpeed = (avgSpeedColumnIndex != -1) ?
                                                            cursor.getDouble(avgSpeedColumnIndex) :
                                                            Utils.roundToOneDecimal(distance * 1000 / (endTime - startTime));
                                                    History history = new History(id, startTime, endTime, distance, maxSpeed, minSpeed, avgSpeed);
                                                    // Rows for which the adapter's containsHistory
                                                    // reports true are skipped; the rest are written
                                                    // through the shared HistoryDatabase instance.
                                                    if (!historyAdapter.containsHistory(history)) {
                                                        HistoryDatabase.getInstance(Histories.this).insertHistory(history);
                                                    }
                                                }
                                            }
                                            // Success is reported even when the query yields no
                                            // cursor or no rows.
                                            return true;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            return false;
                                        } finally {
                                            // The temporary copy is closed and removed whether the
                                            // import succeeded or not.
                                            if (cursor != null) cursor.close();
                                            if (database != null) database.close();
                                            import_db.delete();
                                        }
                                    }

                                    @Override
                                    protected void onPostExecute(Boolean imported) {
                                        // The list is reloaded whatever the result, since a failed
                                        // import may already have inserted some rows.
                                        loadHistories();
                                        hideLoading();
                                        Toast.makeText(Histories.this, imported ? R.string.msg_history_imported
                                                : R.string.msg_history_import_failed, Toast.LENGTH_SHORT).show();
                                    }

                                }.execute();
                            }
                        }
                    });
                }
                filePicker.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the column count for the new display size so that rotating switches between
        // one and two columns.
        final GridLayoutManager layoutManager = (GridLayoutManager) mHistoriesList.getLayoutManager();
        layoutManager.setSpanCount(getColumnCount());
    }

    @Override
    protected void onDestroy() {
        // The load is cancelled so that its callback doesn't run and touch views after the
        // activity is gone.
        billingHelper.destroy();
        cancelLoading();
        super.onDestroy();
    }

    /**
     * Drives selection mode: it puts the adapter into select mode on creation and, when the mode
     * ends, clears the selection and restores normal display.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.histories_action_mode, menu);
            historyAdapter.setSelectMode(true);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so nothing is
            // refreshed here.
            return false;
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // Delete does nothing while the selection is empty; otherwise it asks for
                    // confirmation first.
                    if (!historyAdapter.getSelectedHistories().isEmpty())
                        confirmDelete(historyAdapter.getSelectedHistories());
                    return true;
                case R.id.select_all:
                    historyAdapter.toggleSelectAll();
                    updateActionModeTitle();
                    return true;
                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing selection and select mode, then nulling actionMode, returns taps to doing
            // nothing. The visibility refresh covers the case where a deletion emptied the list.
            historyAdapter.selectAll(false);
            historyAdapter.setSelectMode(false);
            actionMode = null;
            updateContentVisibility();
        }
    };

    /**
     * Asks before deleting. On yes the selected items leave the adapter and then the database, and
     * finishing the action mode leads to onDestroyActionMode, which refreshes visibility.
     */
    private void confirmDelete(final List<History> histories) {
        new DialogBuilder(this)
                .setTheme(DisplayUtils.getDialogTheme(this))
                .setIcon(R.drawable.ic_dialog_info)
                .setTitle(R.string.confirm)
                .setMessage(R.string.msg_confirm_delete_history)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        historyAdapter.deleteSelected();
                        HistoryDatabase.getInstance(getApplicationContext()).deleteHistories(histories);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void updateActionModeTitle() {
        if (actionMode != null) {
            // The title is the number of selected items, so three selected histories show as "3".
            actionMode.setTitle(String.valueOf(historyAdapter.getSelectedHistories().size()));
        }
    }

    /**
     * Returns 1 when the display is taller than it is wide and 2 otherwise. A square display also
     * gets 2, so 1080x1920 gives 1 and 1920x1080 gives 2.
     */
    private int getColumnCount() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels < displayMetrics.heightPixels ? 1 : 2;
    }

    /**
     * Shows either the list or the empty text depending on the adapter. It shows import again once
     * loading is over, and shows delete and export only when there is something to act on.
     */
    private void updateContentVisibility() {
        mHistoriesList.setVisibility(historyAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyContent.setVisibility(historyAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        if (deleteItem != null) {
            deleteItem.setVisible(!historyAdapter.isEmpty());
        }
        if (exportItem != null) {
            exportItem.setVisible(!historyAdapter.isEmpty());
        }
        if (importItem != null) {
            importItem.setVisible(true);
        }
    }

    /**
     * Cancels any running load and shows only the progress bar. It hides all menu items until the
     * loader's callback has filled the adapter.
     */
    private void loadHistories() {
        cancelLoading();
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyContent.setVisibility(View.GONE);
        mHistoriesList.setVisibility(View.GONE);
        if (deleteItem != null) {
            deleteItem.setVisible(false);
        }
        if (exportItem != null) {
            exportItem.setVisible(false);
        }
        if (importItem != null) {
            importItem.setVisible(false);
        }
        loadTask = new HistoryLoader(this, new HistoryLoader.HistoryListener() {

            @Override
            public void onHistoryLoaded(List<History> histories) {
                // Cleared first, so import becomes available again and cancelLoading doesn't act
                // on a finished task.
                loadTask = null;
                historyAdapter.setHistories(histories);
                mProgressBar.setVisibility(View.GONE);
                updateContentVisibility();
            }
        }).execute();
    }

    private void cancelLoading() {
        // Cancelling with true also interrupts the background work, and the field is cleared so a
        // new load can start.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    private void showLoading() {
        // Built without a cancel option so the user can't dismiss it while a copy or import is
        // running; show is skipped if it is already up.
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(this)
                    .setView(R.layout.dialog_loading)
                    .setCancelable(false)
                    .create();
        }
        //noinspection ConstantConditions
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // Safe to call when the dialog was never created or is already hidden; both cases are a
        // no-op.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
