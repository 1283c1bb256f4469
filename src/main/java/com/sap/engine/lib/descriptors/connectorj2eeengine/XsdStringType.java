package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * Bean for a text value of the schema string type in connector-j2ee-engine.xml (a template name of
 * the cloning settings, a config property's name and value); equality and hashing by the text.
 */
public  class XsdStringType implements java.io.Serializable, Cloneable, IdenticObject {

	private  String _value;

	public void set_value(String new_value) {
		this._value = new_value;
	}

	public String get_value() {
		return this._value;
	}

	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof XsdStringType)) {
			return false;
		}
		XsdStringType cast = (XsdStringType) other;
		if (this._value != null) {
			return this._value.equals(cast._value);
		}
		return cast._value == null;
	}

	public int hashCode() {
		return this._value != null ? this._value.hashCode() : 0;
	}

	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
