/*
 * Supplies the file chooser's per-file display data: file names, a plain "Directory" or "File"
 * description, and defaults for type, icon and traversal.
 */
package com.zalmefen.lib.schema.gui.filechooser;

import java.io.File;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

final class XFileView extends FileView {

    private static final Hashtable hExt2Type = new Hashtable();
    private static final Hashtable hType2Icon = new Hashtable();

    public XFileView() {
    }

    public String getName(File f) {
        String name = f.getName();
        // An empty name, as a file system root has, falls back to the base FileView.
        return name.length() == 0 ? super.getName(f) : name;
    }

    public String getDescription(File f) {
        return f.isDirectory() ? "Directory" : "File";
    }

    public String getTypeDescription(File f) {
        return super.getTypeDescription(f);
    }

    public Icon getIcon(File f) {
        return super.getIcon(f);
    }

    public Boolean isTraversable(File f) {
        // Returning null leaves the choice of traversability to the chooser's UI.
        return null;
    }

}
