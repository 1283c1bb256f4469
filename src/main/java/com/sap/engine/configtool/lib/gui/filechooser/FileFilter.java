/*
 * Pairs a description shown in the filter list with an extension pattern: "*" matches everything,
 * "!" directories only, and anything else comma-separated suffixes.
 */
package com.sap.engine.configtool.lib.gui.filechooser;

public class FileFilter {
    protected String filterDescription;
    protected String fileExt;

    public FileFilter(String descr, String ext) {
        filterDescription = descr;
        fileExt = ext;
    }

    public String getDescription() {
        return filterDescription;
    }

    public String getExtension() {
        return fileExt;
    }

    public String toString() {
        return filterDescription;
    }
}
