package com.sap.engine.services.webservices.gui.helper;

import javax.swing.filechooser.FileFilter;
import java.io.File;

/**
 * Accepts directories and the files with one extension; appendExtension gives a chosen file
 * that extension when it has not got it.
 */
public class WSFileFilter extends FileFilter {

    private String extension;
    private String description;

    public WSFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    public String getDescription() {
        return description;
    }

    public File appendExtension(File f) {
        if (f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase())) {
            return f;
        }
        return new File(f.getPath() + "." + extension);
    }
}
