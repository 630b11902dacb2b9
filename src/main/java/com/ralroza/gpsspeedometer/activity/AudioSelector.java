/*
 * Screen that lists audio items in a grid so the user can pick one. A pick is returned to the
 * caller as a result intent and the screen closes. After storage permission is granted,
 * AudioListLoader loads the list in the background and hands it to AudioAdapter; if permission is
 * denied, the screen closes. A search action filters the adapter, and the column count follows the
 * window's shape.
 */
package com.ralroza.gpsspeedometer.activity;

import android.Manifest;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ralroza.easypermissions.PermissionCallbacks;
import com.ralroza.easypermissions.PermissionRequest;
import com.ralroza.gpsspeedometer.model.AudioDetail;
import com.ralroza.gpsspeedometer.util.AudioListLoader;
import com.ralroza.gpsspeedometer.util.Utils;
import com.ralroza.gpsspeedometer.widget.AudioAdapter;
import com.measure.the.speed.speedometer.R;

import java.util.ArrayList;

public class AudioSelector extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mAudiosList;
    @BindView(R.id.empty_content)
    TextView mEmptyContent;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private AudioAdapter adapter;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private AsyncTask loadTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);

        adapter = new AudioAdapter(this);
        adapter.setOnItemClickListener(new AudioAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, AudioDetail item) {
                setResult(RESULT_OK, Utils.createAudioIntent(item));
                finish();
            }
        });
        // A long click returns the item exactly as a normal click does.
        adapter.setOnItemLongClickListener(new AudioAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, AudioDetail item) {
                setResult(RESULT_OK, Utils.createAudioIntent(item));
                finish();
                return true;
            }
        });
        mAudiosList.setAdapter(adapter);
        // The span count is set from the window's shape at creation. onConfigurationChanged
        // updates it later.
        mAudiosList.setLayoutManager(new GridLayoutManager(this, getColumnCount()));
        mAudiosList.setHasFixedSize(true);
        // READ_EXTERNAL_STORAGE exists only from API 16 (Jelly Bean); older devices request
        // WRITE_EXTERNAL_STORAGE instead.
        PermissionRequest.with(this)
                .callbacks(new PermissionCallbacks() {
                    @Override
                    public void onGranted() {
                        loadTask = new AudioListLoader(getApplicationContext(), new AudioListLoader.AudioListListener() {
                            @Override
                            public void onAudioListLoaded(ArrayList<AudioDetail> audioList) {
                                // Called when loading finishes. It hides the spinner and then
                                // decides between the list and the empty message.
                                adapter.setItems(audioList);
                                mProgressBar.setVisibility(View.GONE);
                                updateEmptyView();
                            }
                        }).execute();
                    }

                    @Override
                    public void onDenied(@NonNull ArrayList<String> deniedPermissions) {
                        finish();
                    }
                })
                .permission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reuses the existing manager and only changes its span count.
        GridLayoutManager layoutManager = (GridLayoutManager) mAudiosList.getLayoutManager();
        layoutManager.setSpanCount(getColumnCount());
    }

    @Override
    protected void onDestroy() {
        // cancel(true) may interrupt the loader's thread while it is still running.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        // Releases the adapter's resources before the activity is torn down.
        adapter.release();
        super.onDestroy();
    }

    /**
     * Exactly one of the list and the empty message is visible.
     */
    private void updateEmptyView() {
        mAudiosList.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyContent.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // One column in portrait, two in landscape
    private int getColumnCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The comparison is strict, so a square window gets two columns. A 1080x1920 window gives
        // 1 column; a 1920x1080 window gives 2.
        return displayMetrics.widthPixels < displayMetrics.heightPixels ? 1 : 2;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_bar, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Removes the default width cap so the search field can span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Stops any preview before the filter changes which items are shown, then jumps
                // back to the top of the results.
                adapter.stopPlayback();
                adapter.applyFilter(newText);
                mAudiosList.scrollToPosition(0);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling. Filtering
                // already happens as the text changes.
                return false;
            }
        };

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The text listener is attached only while search is open. Opening search applies
                // a null filter and hides the empty message.
                searchView.setOnQueryTextListener(queryTextListener);
                adapter.stopPlayback();
                adapter.applyFilter(null);
                mEmptyContent.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // The listener is removed first, so the query reset on collapse does not reach the
                // filter. Then the full list and the empty view are restored.
                searchView.setOnQueryTextListener(null);
                adapter.stopPlayback();
                adapter.clearFilter();
                updateEmptyView();
                return true;
            }
        });
        return true;
    }
}
