package com.sap.sdm.ant.api;

/**
 * LibNameIF
 * Specification of the names of the sharedlibs to include in .sda-file.
 */
public interface LibNameIF {
	/** set the name of the sharedlibrary 
	 * @param name of shared library
	 **/
	public void setName(final String name);
}
