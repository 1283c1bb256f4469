/*
 * Wraps one Name value; equality and hash follow that value, so two unset instances are equal and
 * an unset one hashes to 0.
 */
package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class DatabaseVendorType implements Serializable, java.lang.Cloneable, IdenticObject {

	private Name name;


	/**
	 * Stores the reference as given, without copying it.
	 */
	public void setName(Name name) {
		this.name = name;
	}
	

	public Name getName() {
		return name;
	}
	

	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof DatabaseVendorType)) {
			return false;
		}
		DatabaseVendorType typed = (DatabaseVendorType) object;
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
		return true;
	}
	

	public int hashCode() {
		int result = 0;

		if (name != null) {
			result = result + name.hashCode();
		}
		return result;
	}

	/**
	 * Uses Object's identity hash rather than the name, so equal instances can report different
	 * IDs.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
  }

}
