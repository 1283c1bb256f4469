/*
 * Holds one AllConnectionFactoryTypes value behind a getter and setter. Equality and hash come
 * from that value alone, so two holders of equal values are equal, and so are two empty ones.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class TypeType implements Serializable, IdenticObject {

	private AllConnectionFactoryTypes value;


	public void set_value(AllConnectionFactoryTypes value) {
		this.value = value;
	}
	

	public AllConnectionFactoryTypes get_value() {
		return value;
	}
	

	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof TypeType)) {
			return false;
		}
		TypeType typed = (TypeType) object;
		if (value != null) {
			if (typed.value == null) {
				return false;
			}
			if (!value.equals(typed.value)) {
				return false;
			}
		} else {
			if (typed.value != null) {
				return false;
			}
		}
		return true;
	}
	

	public int hashCode() {
		int result = 0;

		// An unset value adds nothing, so an empty holder hashes to 0.
		if (value != null) {
			result = result + value.hashCode();
		}
		return result;
	}

	/**
	 * Built from Object's identity hash rather than the value, so equal holders can still report
	 * different IDs.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
  }

}
