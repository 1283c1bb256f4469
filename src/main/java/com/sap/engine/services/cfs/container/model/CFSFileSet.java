package com.sap.engine.services.cfs.container.model;

import java.util.Collection;

/**
 * Interface that models a set CFS files 
 * 
 */
public interface CFSFileSet {
	/**
     * key for the tools file for windows platform 
     */
    public static final String TOOL_KEY_WIN = "local.bat";
	/**
     * key for the tools file for unix platform 
     */
    public static final String TOOL_KEY_UNX = "local.sh";

                        ////////////////////////////////////
                        //  PUBLIC: MAIN API
                       ////////////////////////////////////

    /**
     * Sets whether it is a tool file set  
     * @param aIsTool true if it's a tool else false
     */
    public void setIsTool (boolean aIsTool);

	/**
     * Is it a tool file set  
     * @return true if it's a tool else false
     */
    public boolean getIsTool ();

    /**
     * Sets an id for the store
     * @param fSSoreId an id for the store
    */
    public void setStoreId (String fSSoreId);

    /**
     * Gets the id for the store
     * @return  the id for the store
     */
    public String getStoreId();

	/**
     * Returns the id
     * @return  the id
     */
    public String getId();
    
	/**
     * Is it a technical id creating needed 
     * @return true if creating technical id is needed, else false
     */
    public boolean isCreatingTechnicalIDNeeded();
    
	/**
     * Sets this the technical id should be created
     * @param creatingTechnicalIDNeeded true if the technical id 
     * should be created else false set
     */
    public void setCreatingTechnicalIDNeeded(boolean creatingTechnicalIDNeeded);
    
	/**
     * Is saving on update needed 
     * @return true if saving on update is needed else false 
     */
    public boolean isSavingOnUpdateNeeded();
    
	/**
     * Sets whether saving on update is needed
     * @param savingOnUpdateNeeded true if saving on update 
     * is needed else false
     */
    public void setSavingOnUpdateNeeded(boolean savingOnUpdateNeeded);
    
	/**
     * Returns the display name
     * @return the display name
     */
    public String getDisplayName();
	
	/**
     * Returns the description
     * @return the description
     */
    public String getDescription();
	
	/**
     * Sets the description
     * @param description the description to set
     */
    public void setDescription(String description);
	
	/**
     * Returns the files
     * @return the files
     */
    public Collection getFiles();
    
    /**
     * Add a file
     * @param fsFile the file to add
     */
    public void addFile(CFSFile fsFile);
    
    /**
     * Returns files for substitution, if any;  
     * @return the files for substitution collection or null 
     *         if there are no files for substitution
     */
    public Collection getFilesToSubstitute();
    
    /**
     * Add file to substitute collection;  
     * @param fsFile file to be added
     */
    public void addFileToSubstitute(CFSFile fsFile);
    
    /**
     * Set hasFilesToSubstitute = true
     */
    public void setHasFilesToSubstitute();
    
	/**
     * Check if has files to substitute
     *  
     */
    public boolean hasFilesToSubstitute();
    
	/**
     * Add files
     * @param fileNames the files to add
     */
    public void addFiles(Collection fileNames);
    
	/**
     * Remove a file
     * @param fsFile the file to remove
     */
    public void removeFile(CFSFile fsFile);
    
	/**
     * Returns the default deployment dir
     * @return the default deployment dir
     */
    public String getDefaultDeploymentDir();

    /**
     * Sets the substitute property
     * @param aSubstitute the substitute property
     */
    public void setSubstituteProperty(String aSubstitute);
    /**
     * Sets the flags
     * @param flags the flags to set
     */
    public void setFlags(String flags);
    /**
     * Sets the platform
     * @param aPlatform the platform to set
     */
    public void setPlatform(String aPlatform);
    /**
     * Sets the unicode property
     * @param aUnicode the unicode property to set
     */
    public void setUnicodeProperty(String aUnicode);
    /**
     * Returns the substitute property
     * @return the substitute property
     */
    public String getSubstituteProperty();
    /**
     * Returns the flags
     * @return the flags
     */
    public String getFlags();
    /**
     * Returns the platform
     * @return the platform
     */
    public String getPlatform();
    /**
     * Returns the unicode property
     * @return the unicode property
     */
    public String getUnicodeProperty();
}
