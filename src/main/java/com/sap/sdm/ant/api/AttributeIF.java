/*
 * Setter contract for a name and value, returned by ManifestIF.createAttribute and
 * EntryIF.createAttribute.
 */
package com.sap.sdm.ant.api;

public interface AttributeIF {
	public void setName(String name);

	public void setValue(String value);
}
