package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

/**
 * xs:int; the default constructor leaves the namespace to the superclass.
 */
public class IntSD extends DiscreteDecimal {
	public IntSD() {
		super(Integer.TYPE, Integer.class);

		this._d_LocalName = "int";
	}

	public IntSD(String namespace, String localName) {
		super(Integer.TYPE, Integer.class);

		this._d_Namespace = namespace;

		this._d_LocalName = localName;
	}
}
