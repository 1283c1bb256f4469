package com.sap.engine.lib.descriptors.connectorj2eeengine;

/**
 * The strength attribute of a loader-name element: the kind of reference to the named loader, kept
 * as the attribute's text.
 */
public class Strength implements java.io.Serializable {

	private String value;

	public Strength(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
