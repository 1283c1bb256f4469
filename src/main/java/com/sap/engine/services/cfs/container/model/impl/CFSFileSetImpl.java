/*
 * Models a named set of files to deploy, with its id, default deployment directory, display name
 * and a group of string and boolean properties set after construction. The constructor rejects a
 * missing id or directory. Files are then added and removed through a list owned by the set, while
 * files marked for substitution go to a second list that exists only once the first such file is
 * added. Equality and hashing follow the id alone, and toString prints all properties followed by
 * the files.
 */
package com.sap.engine.services.cfs.container.model.impl;

import com.sap.engine.services.cfs.container.CFSConstants;
import com.sap.engine.services.cfs.container.model.CFSFile;
import com.sap.engine.services.cfs.container.model.CFSFileSet;
import com.sap.engine.services.cfs.container.util.CFSContainerResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Implementation of interface CFSFileSet. 
 * 
 */
class CFSFileSetImpl implements CFSFileSet{
    private static final String DEFAULT_DISPLAY_NAME = "No Display Name found";

    private final String id;

    private final String displayName;

    private final String defaultDeploymentDir;

    /**
     * The four string properties start empty rather than null, while description and storeId start
     * null.
     */
    private String substitute = "";

	private String platform = "";

	private String flags = "";

	private String unicode = "";
	
	private String description;
	
    /**
     * This is an ordered list that accepts duplicates. getFiles hands out the live list, so a
     * caller's changes alter the set directly.
     */
    private Collection files;
	
	/**
	 * Stays null until addFileToSubstitute first runs, so getFilesToSubstitute returns null for a
	 * set with no such files.
	 */
	private Collection filesToSubstitute;

	private boolean creatingTechnicalIDNeeded;

	private boolean savingOnUpdateNeeded;

	private String storeId;
	private boolean isTool = false;
	/**
	 * Set only through setHasFilesToSubstitute and never reset. It is kept apart from
	 * filesToSubstitute, so it can be true while that list is null, or false while the list holds
	 * files.
	 */
	private boolean hasFilesToSubstitute = false;
   
    CFSFileSetImpl(String id, String displayName, String defaultDeploymentDir) {
        // The id is checked before the directory, so a set missing both reports only the missing
        // id.
        if (id == null) {
			try {
				// The NullPointerException carries the localized text for the key, with the
				// display name as its argument. The catch handles only a LocalizationException
				// from formatting, and in that case the fixed English message is thrown instead.
				throw new NullPointerException (new LocalizableTextFormatter(CFSContainerResourceAccessor.getInstance(),
                                         "cfs_0404",
                                          new String[]{displayName}).format());
			} catch (LocalizationException e) {
				throw new NullPointerException("[ERROR CODE DPL.CFS.0404] The file set " + displayName +
                                               " has no ID!");
            }
        }
				    
        if (defaultDeploymentDir == null) {
            try {
	            throw new NullPointerException (new LocalizableTextFormatter(CFSContainerResourceAccessor.getInstance(),
	                                         "cfs_0401",
	                                          new String[]{displayName}).format());
            } catch (LocalizationException e) {
            	throw new NullPointerException("[ERROR CODE DPL.CFS.0401] The file set " + displayName +
                                               " has no default deployment directory specified !");
            }
        }
        
        this.id = id;
        this.defaultDeploymentDir = defaultDeploymentDir;
        this.files = new ArrayList();
        
        // A null display name is replaced by the default, so getDisplayName never returns null.
        if( displayName != null ) {
            this.displayName = displayName;
        }
        else {
            this.displayName = DEFAULT_DISPLAY_NAME;
        }
    }

    public String getId(){
        return this.id;
    }
    
    public boolean isCreatingTechnicalIDNeeded(){
        return this.creatingTechnicalIDNeeded;
    }
    
    public void setCreatingTechnicalIDNeeded(boolean creatingTechnicalIDNeeded){
        this.creatingTechnicalIDNeeded = creatingTechnicalIDNeeded;
    }
       
    public boolean isSavingOnUpdateNeeded(){
        return this.savingOnUpdateNeeded;
    }
    
    public void setSavingOnUpdateNeeded(boolean savingOnUpdateNeeded){
        this.savingOnUpdateNeeded = savingOnUpdateNeeded;
    }
    public String getDisplayName(){
        return this.displayName;
    }
    public String getDescription(){
        return this.description;
    }

	public void setDescription(String description){
        this.description = description;
    }
    public Collection getFiles(){
        return this.files;
	}

	
	public void addFile(CFSFile fsFile){
		this.files.add(fsFile);
	}
  
	public void addFiles(Collection fileNames){
		// ArrayList.addAll throws NullPointerException for a null collection. Elements are not
		// checked to be CFSFile, even though toString casts each element to CFSFile.
		this.files.addAll(fileNames);
	}
	
	public void removeFile(CFSFile fsFile){
		// Removes only the first element equal to fsFile, which for CFSFileImpl means the first
		// file with the same relative path.
		this.files.remove(fsFile);
	}
	public String getDefaultDeploymentDir(){
	    return this.defaultDeploymentDir;
    }
	/**
     * Overrides Object.toString() 
     * 
     * @return a string representation of the object.
     */
     public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("  ID ").append(this.getId()).append(CFSConstants.EOL)
	        .append("  Display Name: ").append(this.getDisplayName()).append(CFSConstants.EOL)
	        .append("  Default Deployment Dir: ").append(this.getDefaultDeploymentDir()).append(CFSConstants.EOL)
	        .append("  Description: ").append(this.getDescription()).append(CFSConstants.EOL)
	        .append("  Is Creating Technical Id Needed: ").append(this.isCreatingTechnicalIDNeeded()).append(CFSConstants.EOL)
	        .append("  Is Saving On Update Needed: ").append(this.isSavingOnUpdateNeeded()).append(CFSConstants.EOL)
			.append(" Substitute: ").append(this.getSubstituteProperty()).append(CFSConstants.EOL)
			.append(" Platform: ").append(this.getPlatform()).append(CFSConstants.EOL)
			.append(" Flags: ").append(this.getFlags()).append(CFSConstants.EOL)
			.append(" Unicode Platform: ").append(this.getUnicodeProperty()).append(CFSConstants.EOL);
		
        int idx = 1;
        for (Iterator iter = this.getFiles().iterator(); iter.hasNext();) {
            CFSFile fsFile = (CFSFile) iter.next();

            // Files are numbered from 1 in list order and printed through their own toString.
            sb.append("  File ").append(idx++).append(CFSConstants.EOL).append(fsFile).append(CFSConstants.EOL);
        }
       

        return sb.toString();
    }
	
	public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (this == obj)
            return true;

        if (!(obj instanceof CFSFileSet))
            return false;

        CFSFileSet other = (CFSFileSet) obj;

        // Only ids are compared, so two sets with the same id but different files are equal. The
        // id is never null because the constructor rejects a null id.
        if (!this.getId().equals(other.getId()))
            return false;

        return true;
    }

    public int hashCode() {
        return this.getId().hashCode();
    }
	public void setStoreId(String storeId){
		this.storeId = storeId;
	}

	public String getStoreId(){
		return this.storeId;
	}
    public boolean getIsTool(){
 		return isTool;
    }
	public void setIsTool(boolean isTool){
		this.isTool = isTool;
	}
	public void addFileToSubstitute(CFSFile fsFile){
		if (filesToSubstitute == null){
			this.filesToSubstitute = new ArrayList();
	    }
		this.filesToSubstitute.add(fsFile);
	}
	public void setHasFilesToSubstitute(){
		this.hasFilesToSubstitute = true;
	}
	public boolean hasFilesToSubstitute(){
		return this.hasFilesToSubstitute;
	}
	public Collection getFilesToSubstitute(){
		return this.filesToSubstitute;
	}
	public String getFlags(){
        return flags;
    }
    
    public void setFlags(String aFlags){
        flags = aFlags;
    }
	public String getPlatform(){
        return platform;
    }
    
    public void setPlatform(String aPlatform){
        platform = aPlatform;
    }
	public String getSubstituteProperty(){
        return substitute;
    }
    
    public void setSubstituteProperty(String aSubstitute){
        substitute = aSubstitute;
    }
	public String getUnicodeProperty(){
        return unicode;
    }
    
    public void setUnicodeProperty(String aUnicode){
        unicode = aUnicode;
    }
	
}
