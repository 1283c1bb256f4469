/*
 * Copies one file, or the files of a directory, from the local file system into zip entries named
 * under zipRoot. process resolves fileName against fileRoot, then sends a single file to addEntry
 * or a directory to addDirectory, which recurses into subdirectories only when recursive is set.
 * Before a file is added, accept applies the startup-time check, the size limit and all filters to
 * it. The filters see the path relative to fileRoot, not the zip name.
 */
package com.sap.engine.flightrecorder.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class FileSystemTask extends Task {

    private String fileName = null;
    private String zipRoot = null;
    private String fileRoot = null;
    private boolean recursive = false;
    private boolean timeStamp = false;
    private long sizeLimit = 0;
    private Filter[] filters = null;
    
    FileSystemTask(String fName, String zipRootDir, String fileRootDir, boolean rec, 
            boolean ts, long sizeLim, Filter[] filter) {
        this.fileName = fName;
        this.zipRoot = zipRootDir;
        this.fileRoot = fileRootDir;
        this.recursive = rec;
        this.timeStamp = ts;
        this.sizeLimit = sizeLim;
        this.filters = filter;
    }

    public void process() throws Exception {
        File file;
        // With an empty fileRoot, fileName is resolved on its own, relative to the working
        // directory unless it is absolute.
        if (fileRoot.equals("")) {
            file = new File(fileName);
        } else {
            file = new File(fileRoot, fileName);
        }
        
        if (!file.exists()) {
            log((new StringBuffer()).append("WARNING: File ").append(file.getCanonicalPath()).
                    append(" doesn't exist!").toString());
        } else if (file.isDirectory()) {
            addDirectory(file, fileName);
        } else if (accept(file, fileName)) {
            FileInputStream fis = new FileInputStream(file);
            // The open stream and the file's modification time are passed on; this method does not
            // close the stream.
            addEntry((new StringBuffer()).append(zipRoot).append('/').append(fileName).toString(), 
                    fis, file.lastModified());
        }
    }

    private final void addDirectory(File dir, String path) {
        File[] files = dir.listFiles();
        // unreadable directories cannot be listed
        if (files == null) {
            return;
        }
        // A directory entry "zipRoot/path/" is added once, just before the first accepted file, so
        // a directory with no accepted files gets no entry of its own.
        boolean make = false;
        
        int count = files.length;
        for (int i = 0; i < count; i++) {
            if (files[i].isFile()) {
                if (accept(files[i], (new StringBuffer()).append(path).append('/').
                        append(files[i].getName()).toString())) {
                    if (!make) {
                        addEntry((new StringBuffer()).append(zipRoot).append('/').
                                append(path).append('/').toString());
                        make = true;
                    }
                    try {
                        FileInputStream fis = new FileInputStream(files[i]);
                        addEntry((new StringBuffer()).append(zipRoot).append('/').
                                append(path).append('/').append(files[i].getName()).toString(), 
                                fis, files[i].lastModified());
                    } catch (FileNotFoundException fnfe) {
                        log(fnfe);
                    }
                }
            } else if (recursive) {
                // Anything that is not a regular file is treated as a directory, and its path
                // grows by one '/'-separated segment.
                addDirectory(files[i], (new StringBuffer()).append(path).append('/').
                        append(files[i].getName()).toString());
            }
        }
    }
    
    private final boolean accept(File file, String fileName) {
        // With timeStamp set, only files modified at or after the node's startup time pass.
        if (timeStamp && (file.lastModified() < Collector.NODE_STARTUP_TIME)) {
            return false;   
        }
        // A non-positive limit turns the size check off; a file exactly at the limit passes.
        if (sizeLimit > 0 && file.length() > sizeLimit) {
            return false;
        }
        for (int i = 0; i < filters.length; i++) {
            if (!filters[i].accept(fileName)) {
                return false;
            }
        }
        return true;
    }
    
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("FS:file-name=");
        stringBuffer.append(fileName);
        stringBuffer.append(";zip-root=");
        stringBuffer.append(zipRoot);
        stringBuffer.append(";file-root=");
        stringBuffer.append(fileRoot);
        stringBuffer.append(";recursive=");
        stringBuffer.append(recursive);
        stringBuffer.append(";time-stamp=");
        stringBuffer.append(timeStamp);
        stringBuffer.append(";size-limit=");
        stringBuffer.append(sizeLimit);
        stringBuffer.append(";filters={");
        for (int i = 0; i < filters.length; i++) {
            stringBuffer.append(filters[i]);
            if (i < filters.length-1) {
                stringBuffer.append(',');
            }
        }
        stringBuffer.append('}');
        return stringBuffer.toString();
    }

}
