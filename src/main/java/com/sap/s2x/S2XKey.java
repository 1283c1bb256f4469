/*
 * Composite key of restype and id strings; equals, hashCode and compareTo all use both fields, so
 * it behaves the same in hash maps and sorted sets.
 */
package com.sap.s2x;

public class S2XKey implements Comparable {
	private String restype;
	private String id;
	
	public S2XKey(String restype, String id) {
		this.restype = restype;
		this.id = id;
	}
	
	public String getRestype() {
		return this.restype;
	}
	
	public String getId() {
		return this.id;
	}

	public boolean equals(Object obj) {
		// The class must match exactly, so an instance of a subclass is never equal to one of this
		// class.
		if (obj == null || !(obj.getClass() == this.getClass())) return false;
		S2XKey key = (S2XKey) obj;
		return this.restype.equals(key.restype) && this.id.equals(key.id);
	}

	public int hashCode() {
		return this.restype.hashCode() ^ this.id.hashCode();
	}

	public int compareTo(Object o) {
		S2XKey key = (S2XKey)o;
		int ret = this.restype.compareTo(key.restype);
		if (ret != 0) return ret;
		return this.id.compareTo(key.id);
	}
}
