/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: the name of a CIM
 * class, association, role or property. Only the members the callers use.
 */
package com.sap.sld.api.wbem.cim;

public final class ElementName {

	private final String name;

	public ElementName(String name) {
		if (name == null)
			throw new IllegalArgumentException("name is null");
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** CIM names compare without regard to case. */
	public boolean equals(Object other) {
		return other instanceof ElementName && name.equalsIgnoreCase(((ElementName) other).name);
	}

	public int hashCode() {
		return name.toLowerCase().hashCode();
	}

	public String toString() {
		return name;
	}
}
