package com.sap.sdm.ant.api;

/**
 * A manifest attribute with its value, placed under the named entry.
 */
public interface MFEntryIF {
	/** 
	 * set .mf entry
	 */
	public void setAttribute(String attribute);

	/** 
	 * set .mf value.
	 */
	public void setValue(String value);

	/** 
	 * set the files where to put attribute into manifest.
	 */
	public void setEntry(String entry);
}
