/*
 * Wraps a single window-state string with value-based equals and hashCode. A null value equals
 * only another null and hashes to 0. get__ID instead returns the per-instance identity hash.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class WindowStateType implements Serializable, IdenticObject {

	private String value;
	
	public WindowStateType() {
	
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
		if (!(object instanceof WindowStateType)) {
			return false;
		}
		WindowStateType typed = (WindowStateType) object;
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
	 * Identity-based, unlike hashCode, so it separates instances that equals treats as the same.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
