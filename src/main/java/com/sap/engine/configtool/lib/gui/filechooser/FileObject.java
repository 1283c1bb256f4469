/*
 * Path-based view of one file or directory, used by CFileChooser for existence checks, parent
 * navigation and filtered listings that return FCFile entries.
 */
package com.sap.engine.configtool.lib.gui.filechooser;

public interface FileObject {
    public String getPath();
    public String getName();
    public boolean exists();
    public boolean mkDirs();
    public FCFile[] list() throws FileListException;
    public FCFile[] list(FileFilter filter) throws FileListException;
    public FCFile[] listDirs() throws FileListException;
    public boolean isDirectory();
    public boolean isFile();
    public String getParent();
}
