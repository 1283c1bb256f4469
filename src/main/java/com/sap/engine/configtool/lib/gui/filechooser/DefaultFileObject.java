/*
 * Wraps a java.io.File as a FileObject and lists its entries as FCFile items. It acts as its own
 * FilenameFilter: list stores the requested FileFilter in a field and File.list calls accept for
 * each name. That filter field is state shared by all listings on this object and is replaced by
 * each call.
 */
package com.sap.engine.configtool.lib.gui.filechooser;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;

public class DefaultFileObject implements FileObject, FilenameFilter {
    protected File file;
    protected FileFilter filter;

    public DefaultFileObject(String name) {
        file = new File(name);
    }

    public String getPath() {
        return file.getPath();
    }

    public String getName() {
        return file.getName();
    }

    public boolean exists() {
        return file.exists();
    }

    public boolean mkDirs() {
        return file.mkdirs();
    }

    public FCFile[] list() throws FileListException {
        return list(new FileFilter("", "*"));
    }

    /**
     * File.list returns null when the path is not a readable directory, and that becomes a
     * FileListException. Each entry's directory flag comes from a separate File built from the
     * joined path.
     */
    public FCFile[] list(FileFilter f) throws FileListException {
        filter = f;
        String[] files = file.list(this);

        if (files == null) {
            throw new FileListException("Unable to list directory: " + file);
        }

        FCFile[] res = new FCFile[files.length];

        for (int i = 0; i < files.length; i++) {
            res[i] = new FCFile(files[i], new File(file + File.separator + files[i]).isDirectory());
        }

        return res;
    }

    /**
     * The "!" extension makes accept pass directories only.
     */
    public FCFile[] listDirs() throws FileListException {
        return list(new FileFilter("", "!"));
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean isFile() {
        return file.isFile();
    }

    /**
     * Extension "*" accepts everything without touching the disk. Otherwise directories always
     * pass, "!" rejects all files, and any other value is a comma-separated list of suffixes
     * tested with endsWith, so ".xml,.txt" accepts "a.txt" and matching is case-sensitive.
     */
    public boolean accept(File dir, String file) {
        String ext = filter.getExtension();

        if (ext.equals("*")) return true;

        File f = new File(dir.getPath() + File.separator + file);
        if (f.isDirectory()) return true;
        if (ext.equals("!")) return false;

        StringTokenizer sTok = new StringTokenizer(ext, ",");

        while (sTok.hasMoreTokens()) {
            if (file.endsWith(sTok.nextToken())) {
                return true;
            }
        }

        return false;
    }

    public String getParent() {
        return file.getParent();
    }
}
