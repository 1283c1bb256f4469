package com.sap.engine.services.appadmin.cimom;

/**
 * Class that will represent a Key for some component (can be SAP_ITSAMJavaFunctionalUnit or qUnit)
 * Based on the vendor and name components in the object name. The caption component of the object name
 * will be ignored.
 * 
 *
 */
public class ComponentKey {

	protected String name;

	protected String vendor;
	
	protected String caption;

	/**
	 * default constructor set the variables to null.
	 * This constructor is protected
	 *
	 */
	protected ComponentKey() {
		name = null;
		vendor = null;
	}
	
	/**
	 * Constuctor has a params vendor, name, caption. The name do not have the
	 * <code>SAP_ITSAMQUnit.Name=""</code> part. The name is used as given.
	 * 
	 * @param vendor - vendor of the component
	 * @param name - name of the component
	 * @param caption - caption of the component
	 */
	public ComponentKey(String vendor, String name, String caption) {
		this.vendor = vendor;
		this.name = name;
		this.caption = caption;
	}

	/**
	 * Getter for the name
	 * 
	 * @return the name of the component represented by this object (withous any property tags)
	 */
	
	public String getName() {
		return name;
	}

	/**
	 * Getter for the vendor
	 * 
	 * @return the vendor of the component represented by this object (without any property tags)
	 */
	public String getVendor() {
		return vendor;
	}

	/**
	 * @param obj ComponentKey
	 */
	public boolean equals(Object obj) {
		if (obj == null){
			return false;
		} else if (obj instanceof ComponentKey){
			ComponentKey key = (ComponentKey) obj;
			// Only vendor and name are compared; caption is ignored. A key with a null vendor or
			// name throws NullPointerException here.
			if (vendor.equals(key.vendor) && name.equals(key.name)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public int hashCode() {
		// Must stay consistent with equals: uses vendor and name only, so keys differing just in
		// caption share a hash and compare equal.
		return vendor.hashCode() ^ name.hashCode();
	}

	public String getCaption() {
		return caption;
	}
	
	/**
	 * Caption takes no part in equals or hashCode, so changing it on a key already stored in a map
	 * keeps lookups working.
	 */
	public void setCaption(String caption){
		this.caption=caption;
	}

}
