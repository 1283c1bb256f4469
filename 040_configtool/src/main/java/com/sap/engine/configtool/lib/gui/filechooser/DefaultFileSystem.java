/*
 * Implements FileSystem on java.io.File and system properties. The drive list depends on the
 * platform: one root where the separator is '/', A: and B: plus each existing C: to Z: root on
 * Windows, a single Sys: volume on NetWare, and otherwise the home directory's leading segment.
 * The file operations are thin wrappers that report success as a boolean.
 */
package com.sap.engine.configtool.lib.gui.filechooser;

import java.io.File;
import java.util.Vector;

public class DefaultFileSystem implements FileSystem {
    public DriveObject[] getSystemDrives() {
        String osName = System.getProperty("os.name");

        // The separator test comes first, so any '/' platform gets the single root whatever its
        // name.
        if (File.separatorChar == '/') {
            return getUnixDrive();
        } else if (osName.toLowerCase().startsWith("windows")) {
            return getWindowsDrives();
        } else if (osName.toLowerCase().startsWith("netware")) {
            return getNetwareDrive();
        } else {
            return getDefaultDrive();
        }
    }

    protected DriveObject[] getUnixDrive() {
        DriveObject drvObj = new DriveObject("/", DriveObject.NON_REMOVABLE);
        return new DriveObject[] {drvObj};
    }

    protected DriveObject[] getNetwareDrive() {
        DriveObject drvObj = new DriveObject("Sys:\\", DriveObject.NON_REMOVABLE);
        return new DriveObject[] {drvObj};
    }

    /**
     * A: and B: are always listed as removable without being probed; C: to Z: appear only when the
     * root exists at call time, so existing C: and D: give four entries.
     */
    protected DriveObject[] getWindowsDrives() {
        String s;
        File file;

        Vector vector = new Vector();

        for(char c = 'C'; c <= 'Z'; c++) {
            char ac[] = {
                c, ':', '\\'
            };

            s = new String(ac);
            file = new File(s);

            if (file != null && file.exists()) {
                vector.addElement(s);
            }
        }

        int i = vector.size() + 2;

        DriveObject[] result = new DriveObject[i];
        result[0] = new DriveObject("A:\\", DriveObject.REMOVABLE);
        result[1] = new DriveObject("B:\\", DriveObject.REMOVABLE);

        for(int j = 2; j < i; j++) {
            result[j] = new DriveObject((String)vector.elementAt(j - 2), DriveObject.NON_REMOVABLE);
        }

        return result;
    }

    protected DriveObject[] getDefaultDrive() {
        String homeDir = System.getProperty("user.home");
        int ind = homeDir.indexOf(File.separatorChar);
        String drv = "";
        if (ind >= 0) {
            drv = homeDir.substring(0, ind + 1);
        } else {
            drv = homeDir + File.separatorChar;
        }

        return new DriveObject[] {new DriveObject(drv, DriveObject.NON_REMOVABLE)};
    }

    /**
     * Wraps any path without checking that it exists; only null yields null, which CFileChooser
     * checks for at the top of the tree.
     */
    public FileObject getFile(String file) {
        if (file == null) return null;

        return new DefaultFileObject(file);
    }

    public String getUserDirectory() {
        return System.getProperty("user.dir");
    }

    public String getHomeDirectory() {
        return System.getProperty("user.home");
    }

    public String getFileSeparator() {
        return System.getProperty("file.separator");
    }
	
	/**
	 * mkdirs also creates missing parent folders and returns false when the folder already exists.
	 */
	public boolean createDirectory(String d){
		return new File(d).mkdirs();
	}
    
    public boolean setFileName(String oldName, String newName) {
        File newFile = new File(newName);
        return new File(oldName).renameTo(newFile);
    }
    
    /**
     * Every path is attempted even after a failure; the result is true only if all deletions
     * succeeded, and an empty array gives true.
     */
    public boolean deleteFile(String[] filenames) {
        boolean successful = true;
        for (int i = 0; i < filenames.length; i++) {
            boolean success = new File(filenames[i]).delete();
            if (!success) {
                successful = false;
            }
        }
        return successful;
    }
}
