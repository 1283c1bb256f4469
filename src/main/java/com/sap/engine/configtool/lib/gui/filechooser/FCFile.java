/*
 * Holds one listed entry's bare name and a directory flag fixed at listing time; isFile is its
 * negation, and toString gives the name used to build paths.
 */
package com.sap.engine.configtool.lib.gui.filechooser;

public class FCFile {
    protected String fileName;
    protected boolean isDirectory;

    public FCFile(String name, boolean isDir) {
        fileName = name;
        isDirectory = isDir;
    }

    public String getName() {
        return fileName;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public boolean isFile() {
        return !isDirectory;
    }

    public String toString() {
        return fileName;
    }
}
