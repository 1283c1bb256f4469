package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The type of a destination, restricted to the JMS destination types.
 */
public class DestinationsRestrictionType implements Serializable, IdenticObject {

	private AllDestinationTypes _value;

	public void set_value(AllDestinationTypes value) {
		this._value = value;
	}

	public AllDestinationTypes get_value() {
		return _value;
	}

	public boolean equals(Object object) {
		if (!(object instanceof DestinationsRestrictionType)) return false;
		DestinationsRestrictionType typed = (DestinationsRestrictionType) object;
		return _value == null ? typed._value == null : _value.equals(typed._value);
	}

	public int hashCode() {
		return _value == null ? 0 : _value.hashCode();
	}

	public String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
