package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Bean for a loader-name element of the loader references: the name of a class loader the
 * resource adapter refers to, with the strength of the reference (attribute strength, may be null).
 */
public  class LoaderName implements java.io.Serializable, Cloneable, IdenticObject {

	private  String _value;

	public void set_value(String new_value) {
		this._value = new_value;
	}

	public String get_value() {
		return this._value;
	}

	private  Strength strength;

	public void setStrength(Strength newStrength) {
		this.strength = newStrength;
	}

	public Strength getStrength() {
		return this.strength;
	}

	/**
	 * Uses the identity hash from Object, so two beans of equal content still get different IDs.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
