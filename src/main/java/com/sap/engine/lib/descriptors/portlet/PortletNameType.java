/*
 * Wraps one portlet name string. Equality and hashing depend on that string alone, with null equal
 * only to null and hashing to 0.
 */
package com.sap.engine.lib.descriptors.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class PortletNameType implements java.io.Serializable, java.lang.Cloneable, IdenticObject {
	
	/**
	 * Gets/sets the name of the porlet.
	 */
	private java.lang.String value;
	
	public void set_value(java.lang.String value) {
		this.value = value;
	}
	
	public java.lang.String get_value() {
		return this.value;
	}
	
	/**
	 * Uses case-sensitive String.equals, so names that differ only in case are unequal.
	 */
	public boolean equals(java.lang.Object _other) {
		if (_other == null) {
			return false;
		}
		if (!(_other instanceof PortletNameType)) {
			return false;
		}
		PortletNameType _that = (PortletNameType) _other;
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

	public int hashCode() {
		int _result = 0;

		if (value != null) {
			_result += value.hashCode();
		}
		return _result;
	}

	/**
	 * Identity-based, so two instances holding the same name report different values.
	 */
	public java.lang.String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
