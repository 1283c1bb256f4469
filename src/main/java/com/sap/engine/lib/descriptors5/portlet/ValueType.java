/*
 * Wraps a single string value and compares it by value. Two null values count as equal, and a null
 * value hashes to 0. get__ID is the exception, since it returns the identity hash of the instance.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ValueType implements Serializable, IdenticObject {

	private String value;
	
	public ValueType() {
	
	}
	
	public void set_value(String value) {
		this.value = value;
	}
	
	public String get_value() {
		return value;
	}
	
	public boolean equals(Object object) {

		if (object == null) {
			return false;
		}
		if (!(object instanceof ValueType)) {
			return false;
		}
		ValueType typed = (ValueType) object;
		if (value != null) {
			if (typed.value == null) {
				return false;
			}
			if (!value.equals(typed.value)) {
				return false;
			}
		}
		else if (typed.value != null) {
			return false;
		}
		return true;
	}
	
	public int hashCode() {
		int result = 0;
		if (value != null) {
			result += value.hashCode();
		}
		return result;
	}
	
	/**
	 * Object's identity hash, so two equal instances usually give different ids.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
