/*
 * Holds a name and an ordered list of PropertyType entries; the list is kept internally and copied
 * in and out as arrays. Two instances are equal when they have the same name and the same entries
 * in the same order. The hash sums the name and entry hashes, so it agrees with equals.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class VirtualProviderPropertiesType implements Serializable, IdenticObject {

	private static final long serialVersionUID = -3324781258806341419L;
	private String name;
	private ArrayList property = new ArrayList();


	public void setName(String name) {
		this.name = name;
	}
	

	public String getName() {
		return name;
	}
	

	/**
	 * Replaces the whole list: a null array leaves it empty and null entries are dropped, so {a,
	 * null, b} is stored as [a, b].
	 */
	public void setProperty(PropertyType[] property) {
		this.property.clear();
		if (property != null) {
			for (int i = 0; i < property.length; i++) {
				if (property[i] != null) {
					this.property.add(property[i]);
				}
			}
		}
	}
	

	public PropertyType[] getProperty() {
		// Returns a new array on each call, so writing into it leaves the stored list as it was,
		// though the entries themselves are shared.
		PropertyType[] result = new PropertyType[property.size()];
		property.toArray(result);
		return result;
	}
	

	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof VirtualProviderPropertiesType)) {
			return false;
		}
		VirtualProviderPropertiesType typed = (VirtualProviderPropertiesType) object;
		if (name != null) {
			if (typed.name == null) {
				return false;
			}
			if (!name.equals(typed.name)) {
				return false;
			}
		} else {
			if (typed.name != null) {
				return false;
			}
		}
		PropertyType[] thisProperty = getProperty();
		PropertyType[] otherProperty = typed.getProperty();
		if (thisProperty != null) {
			if (otherProperty == null) {
				return false;
			}
			if (thisProperty.length != otherProperty.length) {
				return false;
			}
			for (int i = 0;i < thisProperty.length; i++) {
				if (thisProperty[i] != null) {
					if (otherProperty[i] == null) {
						return false;
					}
					if (!thisProperty[i].equals(otherProperty[i])) {
						return false;
					}
				} else {
					if (otherProperty[i] != null) {
						return false;
					}
				}
			}
		} else {
			if (otherProperty != null) {
				return false;
			}
		}
		return true;
	}
	

	public int hashCode() {
		int result = 0;

		if (name != null) {
			result = result + name.hashCode();
		}
		PropertyType[] thisProperty = getProperty();
		if (thisProperty != null) {
			for (int i = 0; i < thisProperty.length; i++) {
				if (thisProperty[i] != null) {
					result = result + thisProperty[i].hashCode();
				}
			}
		}
		return result;
	}

	/**
	 * Based on Object's identity hash, so it differs per instance even when equals holds.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
  }

}
