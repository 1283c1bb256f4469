package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

/**
 * Bean for a property of the extended properties: descriptions, a config property name and
 * value. The description list is always non-null; name and value may be null.
 */
public  class PropertyType implements java.io.Serializable, Cloneable, IdenticObject {

	//elementDescription
	private  ArrayList description ;

	/**
	 * Replaces the list; a null array clears it and null entries are skipped.
	 */
	public void setDescription(String[] newDescription) {
		description.clear();
		if (newDescription != null) {
			for (int i = 0; i < newDescription.length; i++) {
				if (newDescription[i] != null) {
					this.description.add(newDescription[i]);
				}
			}
		}
	}

	/**
	 * Returns a copy of the list as an array, never null.
	 */
	public String[] getDescription() {
		String[] res = new String[this.description.size()];
		this.description.toArray(res);
		return res;
	}


	//element
	private  String configPropertyName;

	public void setConfigPropertyName(String newConfigPropertyName) {
		this.configPropertyName = newConfigPropertyName;
	}

	public String getConfigPropertyName() {
		return this.configPropertyName;
	}


	//element
	private  String configPropertyValue;

	public void setConfigPropertyValue(String newConfigPropertyValue) {
		this.configPropertyValue = newConfigPropertyValue;
	}

	public String getConfigPropertyValue() {
		return this.configPropertyValue;
	}


	public PropertyType() {

		description = new  ArrayList();
	}


	/**
	 * Field by field; a null field equals only null, lists compare in order.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof PropertyType)) {
			return false;
		}
		PropertyType cast = (PropertyType) other;

		if (!this.description.equals(cast.description)) {
			return false;
		}

		if (this.configPropertyName != null) {
			if (!this.configPropertyName.equals(cast.configPropertyName)) {
				return false;
			}
		} else if (cast.configPropertyName != null) {
			return false;
		}

		if (this.configPropertyValue != null) {
			if (!this.configPropertyValue.equals(cast.configPropertyValue)) {
				return false;
			}
		} else if (cast.configPropertyValue != null) {
			return false;
		}

		return true;
	}

	/**
	 * A plain sum of the field hashes, consistent with equals.
	 */
	public int hashCode() {
		int result = 0;
		for (int i = 0; i < this.description.size(); i++) {
			result += this.description.get(i).hashCode();
		}
		if (this.configPropertyName != null) {
			result += this.configPropertyName.hashCode();
		}
		if (this.configPropertyValue != null) {
			result += this.configPropertyValue.hashCode();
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
