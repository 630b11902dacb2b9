/*
 * show() builds a ListView-backed dialog on first use and then opens the root folder. open()
 * refills two parallel lists: entries holds the Files, and the adapter holds the shown names. A
 * tap maps the row position back to entries: a null entry goes up a level, a folder opens in
 * place, and a file closes the dialog and is passed to the listener. Each open() also updates
 * current and the dialog title.
 */
package com.ralroza.filepicker.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralroza.filepicker.listener.FileSelectionListener;
import com.ralroza.filepicker.model.FilePickerOptions;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * Dialog that browses folders below the options' root and hands back the tapped file.
 */
public class FilePickerDialog {
    private final Context context;
    private final FilePickerOptions options;
    /**
     * Row i in the adapter shows entries.get(i). A null entry stands for the ".." row.
     */
    private final ArrayList<File> entries = new ArrayList<>();
    private FileSelectionListener listener;
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;
    /**
     * The folder now listed, used by the ".." row to find its parent.
     */
    private File current;

    public FilePickerDialog(Context context, FilePickerOptions options) {
        this.context = context;
        this.options = options;
    }

    public void setFileSelectionListener(FileSelectionListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The list and dialog are built once and reused, so later calls to show() only reopen the
        // root.
        if (dialog == null) {
            adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
            ListView listView = new ListView(context);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onEntryClick(entries.get(position));
                }
            });
            dialog = new AlertDialog.Builder(context).setView(listView).create();
        }
        // Each show restarts at the root, whatever folder was open when the dialog closed.
        open(options.root);
        dialog.show();
    }

    private void onEntryClick(File file) {
        if (file == null) {
            // The ".." row appears only below the root, so the parent taken here is never above
            // it.
            open(current.getParentFile());
        } else if (file.isDirectory()) {
            open(file);
        } else {
            // The dialog closes before the listener hears the single selected path.
            dialog.dismiss();
            if (listener != null) {
                listener.onFilesSelected(new String[]{file.getAbsolutePath()});
            }
        }
    }

    /**
     * Lists the folder: ".." (a null entry) unless it is the root, then folders, then the files
     * with a wanted extension, each group by name.
     */
    private void open(File folder) {
        current = folder;
        // Folders always pass the filter so they can be browsed. Files must match one of the
        // wanted extensions.
        File[] files = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory() || hasExtension(file.getName());
            }
        });
        // listFiles returns null when the folder can't be read, which leaves an empty list instead
        // of a crash.
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders sort before files. Within each group, names compare without case, for
                // example "b.mp3" before "C.mp3".
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        entries.clear();
        adapter.clear();
        // Compares absolute paths, so only the root itself lacks the ".." row.
        if (!folder.getAbsolutePath().equals(options.root.getAbsolutePath())) {
            entries.add(null);
            adapter.add("..");
        }
        for (File file : files) {
            entries.add(file);
            // A trailing slash marks folders in the list, for example "Music/".
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        dialog.setTitle(folder.getAbsolutePath());
    }

    private boolean hasExtension(String name) {
        if (options.extensions == null || options.extensions.length == 0) {
            return true;
        }
        // Both sides are lowercased, so extension ".mp3" matches "Song.MP3" because "song.mp3"
        // ends with ".mp3".
        String lower = name.toLowerCase(Locale.US);
        for (String extension : options.extensions) {
            if (lower.endsWith(extension.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }
}
