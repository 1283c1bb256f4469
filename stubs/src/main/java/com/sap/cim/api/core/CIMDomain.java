/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: a CIM domain (a
 * separate object manager with its own model) known to the CIM service.
 */
package com.sap.cim.api.core;

public final class CIMDomain {

	/** The domain of the software model read by application administration. */
	public static final CIMDomain EDEN = new CIMDomain("EDEN");

	private final String name;

	public CIMDomain(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean equals(Object other) {
		return other instanceof CIMDomain && name.equals(((CIMDomain) other).name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
