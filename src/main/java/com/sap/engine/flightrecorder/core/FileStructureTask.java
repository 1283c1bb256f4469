/*
 * Writes one text entry that lists every regular file under a root directory. Each line holds the
 * file's path relative to the root, its length, its last-modified time and flags, separated by
 * tabs and ended by CRLF. process checks the root and stores its canonical path and that path's
 * length in fields. processFiles then walks the tree, appending to the inherited stringBuffer that
 * process cleared first.
 */
package com.sap.engine.flightrecorder.core;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

class FileStructureTask extends Task {
    
    /**
     * Short date and short time in the default locale, shared by all instances.
     */
    private static final DateFormat DATE_FORMAT = 
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    
    private int rootDirLenght = 0;
    
    private String rootDirPath = "";
    
    public void process() throws Exception {
        stringBuffer.delete(0, stringBuffer.length());
        // root-dir defaults to Collector.SAPSYSTEM_NAME and is resolved against the working
        // directory when relative; zip-name defaults to fileStructure.txt.
        String rootDir = taskProperties.getProperty("root-dir", Collector.SAPSYSTEM_NAME);
        String zipName = taskProperties.getProperty("zip-name", "fileStructure.txt");
        if (rootDir == null || zipName == null) {
            log("WARNING: Incorect arguments: root-dir and zip-name must be defined");
            return;
        }
        File root = new File(rootDir);
        if (!root.exists() || !root.isDirectory()) {
            log((new StringBuffer()).append("WARNING: Directory ").append(rootDir).append(
                    " doesn't exist!").toString());
            return;
        }
        // The canonical root path length is cut off each file's path to give a path relative to
        // root, starting with a separator.
        rootDirPath = root.getCanonicalPath();
        rootDirLenght = rootDirPath.length();
        // Walking from the canonical path makes every child's getPath start with rootDirPath, so
        // the fallback below can be cut at the same length.
        processFiles(new File(rootDirPath));
        addEntry(zipName, stringBuffer.toString().getBytes());
    }
    
    private void processFiles(File root) {
        File[] files = root.listFiles();
        // unreadable or non-directory entries cannot be listed
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                try {
                    String path = files[i].getCanonicalPath();
                    // A file whose canonical path leads outside the root, for example through a
                    // link, falls back to its listed path, which still begins with the root.
                    if (!path.startsWith(rootDirPath + File.separator)) {
                        path = files[i].getPath();
                    }
                    stringBuffer.append(path.substring(rootDirLenght));
                    stringBuffer.append('\t');
                    stringBuffer.append(files[i].length());
                    stringBuffer.append('\t');
                    stringBuffer.append(DATE_FORMAT.format(new Date(files[i].lastModified())));
                    stringBuffer.append('\t');
                    stringBuffer.append(files[i].isDirectory() ? "d" : "-");
                    stringBuffer.append(files[i].canRead() ? "r" : "-");
                    stringBuffer.append(files[i].canWrite() ? "w" : "-");
                    stringBuffer.append("\r\n");
                } catch (IOException e) {
                    log((new StringBuffer()).append(
                            "INFO: Problem getting canonical path for file ").append(files[i]).toString());
                }
            } else {
                // Everything that is not a regular file is descended into; listFiles returns null
                // for a non-directory, and the call then returns at once.
                processFiles(files[i]);
            }
        }
    }

    public String toString() {
        return (new StringBuffer()).append("FileStructure:root-dir=").append(
                taskProperties.getProperty("root-dir")).append(";zip-name=").append(
                        taskProperties.getProperty("zip-name")).toString();
    }
    
}
