/*
 * Wraps one string value; two instances are equal when their values are both null or equal, and
 * hashCode returns 0 for null, otherwise the string's hash.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class NameType implements java.io.Serializable, IdenticObject{

	//content

	private String value;

	public void set_value(String value){
		this.value=value;
	}

	public String get_value(){
		return value;
	}

	public boolean equals(Object object) {
		if (object == null) return false;
		if (!(object instanceof NameType)) return false;
		NameType ver = (NameType)object;
		if (value != null) {
			if (ver.value == null) return false;
			if (!value.equals(ver.value)) return false;
		} else {
			if (ver.value != null) return false;
		}

		return true;
	}

	public int hashCode() {
		int result = 0;
		if (value != null) result += value.hashCode();

		return result;
	}

	/**
	 * Returns Object's identity hash as text, so equal instances can differ here.
	 */
	public String get__ID() {
         return String.valueOf(super.hashCode());
    }

}
