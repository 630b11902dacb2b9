/*
 * Robolectric test of FilePickerDialog on a temporary folder tree. It checks which folders and
 * files are listed, moving into a subfolder and back up, and that picking a file reports its
 * absolute path and closes the dialog. The entries helper reads the adapter's items through the
 * ListView, so each check compares the rows as shown.
 */
package com.ralroza.filepicker.view;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.measure.the.speed.speedometer.R;
import com.ralroza.filepicker.model.FilePickerOptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilePickerDialogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * getItemAtPosition goes through the adapter, so the strings the dialog builds are compared,
     * not files on disk.
     */
    private static List<Object> entries(ListView list) {
        List<Object> entries = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            entries.add(list.getItemAtPosition(i));
        }
        return entries;
    }

    @Test
    public void listsFoldersAndWantedFilesAndStaysBelowRoot() throws Exception {
        File root = folder.newFolder("root");
        new File(root, "sub").mkdir();
        // The tree becomes root with sub/, b.db and a.txt, and sub with X.DB and y.db-journal.
        // Only files are created here, since sub was made by mkdir above.
        for (String name : new String[]{"b.db", "a.txt", "sub/X.DB", "sub/y.db-journal"}) {
            new File(root, name).createNewFile();
        }
        FilePickerOptions options = new FilePickerOptions();
        options.root = root;
        options.extensions = new String[]{".db"};
        FilePickerDialog picker = new FilePickerDialog(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), options);
        final String[] picked = new String[1];
        picker.setFileSelectionListener(files -> picked[0] = files[0]);
        picker.show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        // The .db filter drops a.txt. The folder is listed with a trailing slash, before the
        // matching file.
        assertEquals(Arrays.asList("sub/", "b.db"), entries(list));

        list.performItemClick(null, 0, 0);
        // Inside sub, ".." leads back up. X.DB matches even though its case differs, and
        // y.db-journal does not because its name does not end in .db.
        assertEquals(Arrays.asList("..", "X.DB"), entries(list));
        // Position 0 is now "..", which returns to root.
        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("sub/", "b.db"), entries(list));

        // Position 1 at root is b.db, so picking it hands its absolute path to the listener and
        // closes the dialog.
        list.performItemClick(null, 1, 1);
        assertEquals(new File(root, "b.db").getAbsolutePath(), picked[0]);
        assertEquals(false, dialog.isShowing());
    }
}
