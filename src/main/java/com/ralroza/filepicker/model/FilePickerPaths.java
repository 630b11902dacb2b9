/*
 * Holds the absolute path of primary external storage, read once when the class is first loaded.
 */
package com.ralroza.filepicker.model;

import android.os.Environment;

public class FilePickerPaths {
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
}
