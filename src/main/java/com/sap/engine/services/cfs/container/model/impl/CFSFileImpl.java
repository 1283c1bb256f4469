/*
 * Represents one file of a file set by its relative path, an optional source file, a substitute
 * property and flags. Identity rests on the relative path alone: equals and hashCode both use it,
 * so lists and hash collections treat files with the same path as the same file.
 */
package com.sap.engine.services.cfs.container.model.impl;

import com.sap.engine.services.cfs.container.CFSConstants;
import com.sap.engine.services.cfs.container.model.CFSFile;

import java.io.File;

/**
 * Implementation of interface CFSFile. 
 * 
 */
class CFSFileImpl implements CFSFile{
    private String relativeFilePath;
    private File sourceFile;

	/**
	 * The substitute property and flags start as empty strings. They keep that value unless the
	 * three-argument constructor or a setter replaces it, possibly with null.
	 */
	private String substProperty = "";
	private String flags = "";

	CFSFileImpl(String relativeFilePath){
        this(relativeFilePath, null);
    }

    CFSFileImpl(String relativeFilePath, File sourceFile){
       this.relativeFilePath = relativeFilePath;
       this.sourceFile = sourceFile;
    }

    CFSFileImpl(String relativeFilePath, String substitute, String flags){
       // Chains to the one-argument constructor, so the source file is null for files built this
       // way.
       this(relativeFilePath);
       this.substProperty = substitute;
       this.flags = flags; 
    }
	public File getSourceFile(){
        return sourceFile;
    }
    
    public void setSourceFile(File sourceFile){
        this.sourceFile = sourceFile;
    }

    public String getRelativeFilePath(){
        return relativeFilePath;
    }

	public String getFlags(){
        return flags;
    }
    
    public void setFlags(String aFlags){
        flags = aFlags;
    }
	public String getSubstProperty(){
        return substProperty;
    }
    
    public void setSubstProperty(String aSubstProperty){
        substProperty = aSubstProperty;
    }
	/**
     * Overrides Object.toString() 
     * 
     * @return a string representation of the object.
     */
    public String toString() {
        return "  file path: " + this.getRelativeFilePath() + CFSConstants.EOL +
               " substitute: " + this.getSubstProperty() + CFSConstants.EOL +
               " flags: "+ this.getFlags();
    }
	/**
     * Overrides Object.equals(Object obj) 
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (this == obj)
            return true;

        if (!(obj instanceof CFSFile))
            return false;

        CFSFile other = (CFSFile) obj;

        // The path comparison is case-sensitive and ignores the other fields, so "bin/a.sh" with
        // flags "x" equals "bin/a.sh" with no flags. A null path throws NullPointerException here
        // and in hashCode.
        if (!this.getRelativeFilePath().equals(other.getRelativeFilePath()))
            return false;

        return true;
    }

    public int hashCode() {
        return relativeFilePath.hashCode();
    }
}
