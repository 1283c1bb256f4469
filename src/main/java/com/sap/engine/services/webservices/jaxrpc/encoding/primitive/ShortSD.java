/*
 * Binds the schema type short, or a given namespace and local name, to Java short and Short by
 * passing both to DiscreteDecimal.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

public class ShortSD extends DiscreteDecimal {
	public ShortSD() {
		super(Short.TYPE, Short.class);

		this._d_LocalName = "short";
	}

	public ShortSD(String namespace, String localName) {
		super(Short.TYPE, Short.class);

		this._d_Namespace = namespace;

		this._d_LocalName = localName;
	}
}
