package com.sap.sdm.ant.api;

/**
 * A named manifest entry that holds its own attributes.
 */
public interface EntryIF {
	/**
	 * set entry name
	 */
	public void setName(String name);

	public AttributeIF createAttribute();
}
