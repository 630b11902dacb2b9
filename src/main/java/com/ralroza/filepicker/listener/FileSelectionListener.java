package com.ralroza.filepicker.listener;

/**
 * Hears the paths picked in a {@link com.ralroza.filepicker.view.FilePickerDialog}.
 */
public interface FileSelectionListener {
    void onFilesSelected(String[] files);
}
