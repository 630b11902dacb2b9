/*
 * Tests AudioSelector against a stub media store of three sounds. The list is sorted by title
 * ignoring case, and search filters it and highlights the match. A tapped row is returned as the
 * result with its content URI. Previewing raises the music stream to its maximum, and leaving
 * restores the user's level. Refusing storage permission closes the screen with RESULT_CANCELED.
 */
package com.ralroza.gpsspeedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.measure.the.speed.speedometer.R;
import com.ralroza.easypermissions.PermissionActivity;
import com.ralroza.gpsspeedometer.TestSupport;
import com.ralroza.gpsspeedometer.model.AudioDetail;
import com.ralroza.gpsspeedometer.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioSelectorTest {
    /** The device's media store, holding three sounds. */
    public static class Media extends ContentProvider {
        /**
         * Only the external audio URI gets rows; any other URI gets the same columns with no rows.
         * Rows are added out of title order and in mixed case, so the order the test sees comes
         * from the screen's own sorting.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION});
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{1, "Ann", "Zeta", "/m/z.mp3", 61000});
                cursor.addRow(new Object[]{2, "Bob", "alpha", "/m/a.mp3", 5000});
                cursor.addRow(new Object[]{3, "Cy", "Beta", "/m/b.mp3", 3000});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A 2000 px height binds every row of the list, since findViewHolderForAdapterPosition only
     * returns bound rows; an unbound row would make the cast line throw.
     */
    private static List<TextView> titles(AudioSelector screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSupport.layOut(list, 2000);
        List<TextView> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_title));
        }
        return titles;
    }

    private static List<String> texts(List<TextView> views) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** Opens the selector on the three sounds, storage permission granted, once they are listed. */
    private static ActivityController<AudioSelector> open() throws InterruptedException {
        // The provider is registered under the MediaStore authority so the screen's queries on
        // MediaStore URIs reach Media.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Media.class).create(info);
        // With READ_EXTERNAL_STORAGE granted up front, the screen loads at once instead of
        // starting the permission screen seen in the refusal test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<AudioSelector> controller = Robolectric.buildActivity(AudioSelector.class).setup();
        // Loading runs in the background; the hidden progress bar marks the list as filled.
        TestSupport.waitUntil(() -> controller.get().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return controller;
    }

    @Test
    public void listsDeviceAudioByTitleSearchesAndReturnsThePick() throws Exception {
        final AudioSelector screen = open().get();
        // The stored order is Zeta, alpha, Beta, and a case-sensitive sort would put alpha last,
        // so this order shows titles are compared ignoring case.
        assertEquals(Arrays.asList("alpha", "Beta", "Zeta"), texts(titles(screen)));

        MenuItem search = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("ET", false);
        // "ET" matches Beta and Zeta whatever their case, and not alpha.
        List<TextView> found = titles(screen);
        assertEquals(Arrays.asList("Beta", "Zeta"), texts(found));
        Spanned title = (Spanned) found.get(0).getText();
        TextAppearanceSpan span = title.getSpans(0, title.length(), TextAppearanceSpan.class)[0];
        // The span covers the match inside "Beta", the letters "et": start 1, end 3.
        assertEquals(1, title.getSpanStart(span));
        assertEquals(3, title.getSpanEnd(span));

        ((RecyclerView) screen.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 of the filtered list is Zeta, whose provider id 1 gives the URI checked
        // below.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AudioDetail picked = Utils.getAudioDetailFromIntent(shadowOf(screen).getResultIntent());
        assertEquals("Zeta", picked.getTitle());
        assertEquals("content://media/external/audio/media/1", picked.getUri());
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void previewRaisesTheMusicVolumeAndLeavingRestoresTheUsersLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Level 4 stands for the user's own level, which the screen must restore.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        for (int id = 2; id <= 3; id++) {
            // Ids 2 and 3 are alpha and Beta, the two sounds previewed below; giving them a 5000
            // ms length lets the shadow player prepare them.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("content://media/external/audio/media/" + id)),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        // Leaving without a preview leaves the level alone.
        open().destroy();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        ActivityController<AudioSelector> controller = open();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // "alpha" plays, then "Beta" while it still plays.
        for (int row = 0; row < 2; row++) {
            // The list is laid out again each round so that the row at this position is bound
            // before its icon is clicked.
            TestSupport.layOut(list, 2000);
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_icon_container).performClick();
            // Idling the main looper runs posted playback work before the volume is read.
            TestSupport.idle();
            assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        // After two previews the level must go back to 4, not to the maximum that was in force
        // when the second preview began.
        controller.destroy();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void refusedStoragePermissionClosesTheScreen() {
        // Storage permission is not granted here, so setup starts PermissionActivity, and its
        // intent is used to build that screen.
        AudioSelector screen = Robolectric.buildActivity(AudioSelector.class).setup().get();
        Intent ask = shadowOf(screen).getNextStartedActivity();
        PermissionActivity dialog = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // Denying READ_EXTERNAL_STORAGE must finish the selector with RESULT_CANCELED.
        dialog.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(true, screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
