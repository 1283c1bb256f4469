/*
 * Mutable scratch state for building a deployment descriptor piece by piece: descriptor-level
 * values, the fields of the file set now being built, its file names, and the property sets of
 * files to substitute. Completed file sets accumulate in a list. The per-set lists and the
 * substitution flag are emptied only by explicit calls, and the scalar set fields keep their last
 * values until overwritten, so values carry over from one set to the next unless reset. No locking
 * is done.
 */
package com.sap.engine.services.cfs.container.fs_dd_reader.impl;

import com.sap.engine.services.cfs.container.model.CFSFileSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

class BuildHelper {

    private String                 fsDDVersion;

    private String                 fsDDDisplayName;

    /**
     * Completed file sets, kept in insertion order.
     */
    private Collection             fsDDFileSets;

    private String                 fileSetSubstitute;

    private String                 fileSetFlags;

    private String                 fileSetPlatform;

    private String                 fileSetUnicode;

    private String                 fileSetId;

    private String                 fileSetDisplayName;

    private String                 fileSetDefaultDeploymentDir;

    private String                 fileSetDescription;

    /**
     * File names of the current set, each taken from fileName by addFileSetFile.
     */
    private Collection             fileSetFiles;

    /**
     * One Properties object per file to substitute, in the order added.
     */
    private Collection             filesToSubstitute;

    private boolean                fileSetCreatingTechnicalIDNeeded;

    private boolean                fileSetSavingOnUpdateNeeded;

    // temporarily holds the file name being built
    private String                 fileName;

    /**
     * Stays null until resetFileToSubtituteStuff, so calling setSubstituteFileProperty before that
     * throws NullPointerException.
     */
    private java.util.Properties   fileToSubstitute;

    /**
     * Set only by setHasFilesToSubstitute and cleared only by resetFilesToSubstituteStuff,
     * independent of whether the list holds entries.
     */
    private boolean                hasFilesToSubstitute = false;

    BuildHelper() {
        fsDDFileSets = new ArrayList();
        fileSetFiles = new ArrayList();
        filesToSubstitute = new ArrayList();
    }

    void addFsDDFileSet(CFSFileSet fileSet) {
        fsDDFileSets.add(fileSet);
    }

    /**
     * Returns a new array in insertion order, empty when no set was added.
     */
    CFSFileSet[] getFsDDFileSets() {
        CFSFileSet[] ret = new CFSFileSet[fsDDFileSets.size()];
        return (CFSFileSet[])fsDDFileSets.toArray(ret);
    }

    /**
     * Stores the current name but does not clear it; without clearFileName first, the next
     * buildFileName appends to the stored text.
     */
    void addFileSetFile() {
        fileSetFiles.add(fileName);
    }

    void addFileToSubstitute() {
        // Adds the current Properties object itself, so unless resetFileToSubtituteStuff swaps in
        // a new one, later setProperty calls change the entry already stored.
        filesToSubstitute.add(fileToSubstitute);
    }

    String[] getFileSetFiles() {
        String[] ret = new String[fileSetFiles.size()];
        return (String[])fileSetFiles.toArray(ret);
    }

    java.util.Properties[] getFilesToSubstitute() {
        java.util.Properties[] ret = new java.util.Properties[filesToSubstitute.size()];
        return (java.util.Properties[])filesToSubstitute.toArray(ret);
    }

    /**
     * Clears only the name list; the other file set fields keep their values.
     */
    void removeFileSetFiles() {
        fileSetFiles.clear();
    }

    void setFsDDVersion(String fsDDVersion) {
        this.fsDDVersion = fsDDVersion;
    }

    String getFsDDVersion() {
        return fsDDVersion;
    }

    void setFsDDDisplayName(String fsDDDisplayName) {
        this.fsDDDisplayName = fsDDDisplayName;
    }

    String getFsDDDisplayName() {
        return fsDDDisplayName;
    }

    void setFileSetId(String fileSetId) {
        this.fileSetId = fileSetId;
    }

    String getFileSetId() {
        return fileSetId;
    }

    void setFileSetDisplayName(String fileSetDisplayName) {
        this.fileSetDisplayName = fileSetDisplayName;
    }

    String getFileSetDisplayName() {
        return fileSetDisplayName;
    }

    void setFileSetDefaultDeploymentDir(String fileSetDefaultDeploymentDir) {
        this.fileSetDefaultDeploymentDir = fileSetDefaultDeploymentDir;
    }

    String getFileSetDefaultDeploymentDir() {
        return fileSetDefaultDeploymentDir;
    }

    void setFileSetDescription(String fileSetDescription) {
        this.fileSetDescription = fileSetDescription;
    }

    String getFileSetDescription() {
        return fileSetDescription;
    }

    void setFileSetCreatingTechnicalIDNeeded(boolean fileSetCreatingTechnicalIDNeeded) {
        this.fileSetCreatingTechnicalIDNeeded = fileSetCreatingTechnicalIDNeeded;
    }

    boolean isFileSetCreatingTechnicalIDNeeded() {
        return fileSetCreatingTechnicalIDNeeded;
    }

    void setFileSetSavingOnUpdateNeeded(boolean fileSetSavingOnUpdateNeeded) {
        this.fileSetSavingOnUpdateNeeded = fileSetSavingOnUpdateNeeded;
    }

    boolean isFileSetSavingOnUpdateNeeded() {
        return fileSetSavingOnUpdateNeeded;
    }

    public String getFileSetFlags() {
        return fileSetFlags;
    }

    public void setFileSetFlags(String aFileSetFlags) {
        fileSetFlags = aFileSetFlags;
    }

    public String getFileSetPlatform() {
        return fileSetPlatform;
    }

    public void setFileSetPlatform(String aFileSetPlatform) {
        fileSetPlatform = aFileSetPlatform;
    }

    public String getFileSetSubstituteProperty() {
        return fileSetSubstitute;
    }

    public void setFileSetSubstituteProperty(String aFileSetSubstitute) {
        fileSetSubstitute = aFileSetSubstitute;
    }

    public String getFileSetUnicodeProperty() {
        return fileSetUnicode;
    }

    public void setFileSetUnicodeProperty(String aFileSetUnicode) {
        fileSetUnicode = aFileSetUnicode;
    }

    void clearFileName() {
        fileName = "";
    }

    /**
     * Joins name pieces: after clearFileName, "bin/" then "run.sh" yields "bin/run.sh". A null or
     * empty current name is replaced rather than appended to, so a first piece never gains a
     * "null" prefix.
     */
    void buildFileName(String aFileName) {
        if ((fileName != null) && (fileName.length() > 0)) {
            fileName += aFileName;
        } else {
            fileName = aFileName;
        }
    }

    void setSubstituteFileProperty(String name, String value) {
        fileToSubstitute.setProperty(name, value);
    }

    boolean hasFilesToSubstitute() {
        return hasFilesToSubstitute;
    }

    void setHasFilesToSubstitute() {
        hasFilesToSubstitute = true;
    }

    /**
     * Must be called before setSubstituteFileProperty for each new file.
     */
    void resetFileToSubtituteStuff() {
        fileToSubstitute = new java.util.Properties();
    }

    /**
     * Clears the flag and the collected list but leaves the current Properties object in place.
     */
    void resetFilesToSubstituteStuff() {
        hasFilesToSubstitute = false;
        filesToSubstitute.clear();
    }
}
