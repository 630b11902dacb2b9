package com.ralroza.filepicker.model;

import java.io.File;

/**
 * What a {@link com.ralroza.filepicker.view.FilePickerDialog} shows. Only single selection (0)
 * of files (0) is supported.
 */
public class FilePickerOptions {
    public int selectionMode;
    public int selectionType;
    public File root;
    /** Endings a shown file must have (case ignored); null or empty shows every file. */
    public String[] extensions;
}
