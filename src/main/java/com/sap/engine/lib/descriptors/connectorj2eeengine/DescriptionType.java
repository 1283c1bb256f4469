package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Bean for a description element of the server-specific connector descriptor: its text, the
 * language it is written in (attribute lang) and an optional id.
 */
public  class DescriptionType implements java.io.Serializable, Cloneable, IdenticObject {

	private  String id;

	public void setId(String newId) {
		this.id = newId;
	}

	public String getId() {
		return this.id;
	}

	private  String lang;

	public void setLang(String newLang) {
		this.lang = newLang;
	}

	public String getLang() {
		return this.lang;
	}

	private  String _value;

	public void set_value(String new_value) {
		this._value = new_value;
	}

	public String get_value() {
		return this._value;
	}

	/**
	 * Uses the identity hash from Object, so two beans of equal content still get different IDs.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
