/*
 * Wraps a single mode string. Two instances are equal when their values are equal or both null,
 * and the hash is the string's hash, or 0 when it is null.
 */
package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class PortletModeType implements java.io.Serializable, java.lang.Cloneable, IdenticObject {
	
	/**
	 * Gets/sets the value of the mode.
	 */
	private java.lang.String value;
	
	public void set_value(java.lang.String value) {
		this.value = value;
	}
	
	public java.lang.String get_value() {
		return this.value;
	}
	
	public boolean equals(java.lang.Object _other) {
		if (_other == null) {
			return false;
		}
		if (!(_other instanceof PortletModeType)) {
			return false;
		}
		PortletModeType _that = (PortletModeType) _other;
		if (this.value != null) {
			if (_that.value == null) {
				return false;
			}
			if (!this.value.equals(_that.value)) {
				return false;
			}
		} else {
			if (_that.value != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * With value "a" the result is 97, the value's own String hash; an unset value gives 0.
	 */
	public int hashCode() {
		int _result = 0;

		if (value != null) {
			_result += value.hashCode();
		}
		return _result;
	}

	/**
	 * Unlike hashCode, uses Object's identity hash, so it differs between equal instances.
	 */
	public java.lang.String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
