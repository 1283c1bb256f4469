package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/** 
  *	 This element contains a name/value pair.
  **/
public  class PropertyType  implements java.io.Serializable, IdenticObject {

	/** The value of the id attribute
	 */
	private java.lang.String id;
	/** Setter for the id attribute
	 */
	public void setId(java.lang.String id) {
		this.id = id;
	}
	/**
	 * @return String that represents the value of id attribute
	 */
	public java.lang.String getId() {
		return id;
	}
	private com.sap.engine.lib.descriptors5.javaee.XsdStringType name;

	/**
	 * Setter method for name
	 */
	public void setName(com.sap.engine.lib.descriptors5.javaee.XsdStringType name) {
		this.name = name;
	}

	/** Getter method for name
	 */
	public com.sap.engine.lib.descriptors5.javaee.XsdStringType getName() {
		return name;
	}
	private com.sap.engine.lib.descriptors5.javaee.XsdStringType value;

	/**
	 * Setter method for value
	 */
	public void setValue(com.sap.engine.lib.descriptors5.javaee.XsdStringType value) {
		this.value = value;
	}

	/** Getter method for value
	 */
	public com.sap.engine.lib.descriptors5.javaee.XsdStringType getValue() {
		return value;
	}
	/** Compares this object with another one by value
	 */
	 public boolean equals(Object obj) {
		// Every field, id included, must match, so two properties with the same name and value but
		// different ids are not equal.
		if (obj == null) return false;
		if (!(obj instanceof  com.sap.engine.lib.descriptors5.javaee.PropertyType)) return false;
		 com.sap.engine.lib.descriptors5.javaee.PropertyType other = ( com.sap.engine.lib.descriptors5.javaee.PropertyType)obj;
		if (this.id != null) {
			if (other.id == null) return false;
			if (!this.id.equals(other.id)) return false;
		} else {
			if (other.id != null) return false;
		}
		if (this.name != null) {
			if (other.name == null) return false;
			if (!this.name.equals(other.name)) return false;
		} else {
			if (other.name != null) return false;
		}
		if (this.value != null) {
			if (other.value == null) return false;
			if (!this.value.equals(other.value)) return false;
		} else {
			if (other.value != null) return false;
		}
		return true;
	}



	/** The hash code of the complex type represented by this class
	 */
	 public int hashCode() {
		 // Adding the hashes means that, for example, swapping name and value gives the same hash;
		 // equals still separates such pairs.
		 int _hc = 0;
		if (this.id != null) {
			 _hc += this.id.hashCode();
		}
		if (this.name != null) {
			 _hc += this.name.hashCode();
		}
		if (this.value != null) {
			 _hc += this.value.hashCode();
		}
		return _hc;
	}
	
	/**
	* @override
	* @see com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject#get__ID()
	*/
	public java.lang.String get__ID() {
		// The identifier follows object identity rather than the name and value.
		return java.lang.String.valueOf(super.hashCode());
	}
}
