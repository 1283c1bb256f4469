package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

/**
 * Bean for the extended-properties element: the name and value properties; the list is
 * always non-null.
 */
public  class ExtendedPropertiesType implements java.io.Serializable, Cloneable, IdenticObject {

	//elementProperty
	private  ArrayList property ;

	/**
	 * Replaces the list; a null array clears it and null entries are skipped.
	 */
	public void setProperty(PropertyType[] newProperty) {
		property.clear();
		if (newProperty != null) {
			for (int i = 0; i < newProperty.length; i++) {
				if (newProperty[i] != null) {
					this.property.add(newProperty[i]);
				}
			}
		}
	}

	/**
	 * Returns a copy of the list as an array, never null.
	 */
	public PropertyType[] getProperty() {
		PropertyType[] res = new PropertyType[this.property.size()];
		this.property.toArray(res);
		return res;
	}


	public ExtendedPropertiesType() {

		property = new  ArrayList();
	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof ExtendedPropertiesType)) {
			return false;
		}
		ExtendedPropertiesType cast = (ExtendedPropertiesType) other;

		if (!this.property.equals(cast.property)) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		for (int i = 0; i < this.property.size(); i++) {
			result += this.property.get(i).hashCode();
		}
		return result;
	}

	/**
	 * The identity hash, independent of the field values.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
