package com.sap.engine.services.webservices.server.deploy.descriptors.ws;

import java.io.Serializable;

/**
 * The style attribute of a type mapping file of the web services descriptor, kept as its text.
 */
public class SchemaStyleType implements Serializable {

	protected java.lang.String _value;

	public SchemaStyleType(java.lang.String value) {
		if (value == null) {
			throw new IllegalArgumentException("Invalid Enumeration value [null] passed.");
		}
		_value = value;
	}

	public java.lang.String getValue()  {
		return _value;
	}

	public java.lang.String toString()  {
		return _value;
	}

	/**
	 * Value equality.
	 */
	public boolean equals(java.lang.Object obj) {
		return obj instanceof SchemaStyleType && _value.equals(((SchemaStyleType) obj)._value);
	}

	public int hashCode() {
		return _value.hashCode();
	}
}
