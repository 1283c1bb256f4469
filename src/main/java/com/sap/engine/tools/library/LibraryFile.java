package com.sap.engine.tools.library;

/**
 * This interface specifies the validate-rule for entries in a library file
 */

public interface LibraryFile {

	/**
	 * Returns true when the tuple follows the file's rules.
	 */
	public boolean validate( TernaryTuple candidateTuple);
	public void setJarDirectory( String path);
	public String getJarDirectory();
}
