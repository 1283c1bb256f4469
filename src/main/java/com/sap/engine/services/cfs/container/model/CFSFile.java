package com.sap.engine.services.cfs.container.model;

import java.io.File;

/**
 * Interface that models a CFS file
 * 
 */
public interface CFSFile {

	/**
	 * Return the source file
	 * @return the source file
	 */
	public File getSourceFile();

	/**
	 * Set the source file
	 * @param sourceFile the source file to set
	 */
	public void setSourceFile(File sourceFile);
	
	/**
	 * Return the relative file path
	 * @return  the relative file path
	 */
	public String getRelativeFilePath();
	
    /**
     * Return the flags
     * @return the flags
     */
    public String getFlags();
    
    /**
     * Set the flags
     * @param flags the flags to set
     */
    public void setFlags(String flags);
    
    /**
     * Return the substitute property
     * @return the substitute property
     */
    public String getSubstProperty();
    
    /**
     * Set the substitute property
     * @param substProperty the substitute property to set
     */
    public void setSubstProperty(String substProperty);
}
