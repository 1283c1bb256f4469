package com.sap.engine.services.webservices.espbase.mappings;

import java.io.Serializable;

/**
 * A named property value.
 *
 */
public class PropertyType implements Serializable, Cloneable{

	/**
	 * Plain name/value pair of strings; either may be null since the setters accept anything.
	 */
	private String name;
	private String value;
	
	/**
	 * Set the property name.
	 * 
	 * @param name The property name.
	 */
	public void setName(String name) {
	  this.name = name;
	}

	/**
	 * Returns the name of the property.
	 * 
	 * @return The name of the property.
	 */
	public String getName() {
	  return name;
	}

	/**
	 * Set the value of the property.
	 * 
	 * @param value The value of the property.
	 */
	public void set_value(String value) {
	  this.value = value;
	}

	/**
	 * Returns the property value.
	 * 
	 * @return The propety value.
	 */
	public String get_value() {
	  return value;
	}

}
