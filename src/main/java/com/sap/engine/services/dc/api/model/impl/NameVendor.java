package com.sap.engine.services.dc.api.model.impl;

/**
 * A name and a vendor, equal to another of the same class with the same two values.
 */
abstract class NameVendor {

	private final String name;
	private final String vendor;

	NameVendor(String name, String vendor) {
		this.name = name;
		this.vendor = vendor;
	}

	public String getName() {
		return this.name;
	}

	public String getVendor() {
		return this.vendor;
	}

	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		NameVendor other = (NameVendor) o;
		return equal(this.name, other.name) && equal(this.vendor, other.vendor);
	}

	public int hashCode() {
		return (this.name == null ? 0 : this.name.hashCode()) * 31 + (this.vendor == null ? 0 : this.vendor.hashCode());
	}

	public String toString() {
		return this.vendor + "/" + this.name;
	}

	private static boolean equal(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}
}
