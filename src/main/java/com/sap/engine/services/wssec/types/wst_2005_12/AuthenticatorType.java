/*
 * Serializable holder for a combined-hash byte array plus a list of DOM elements, compared by
 * content rather than by reference. set_any copies the non-null entries of the caller's array into
 * an internal list, and get_any returns a fresh array built from that list. equals and hashCode
 * read the elements through get_any. Bytes are compared one by one, and elements are compared by
 * the text their toString returns.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

import java.util.ArrayList;

public class AuthenticatorType implements java.io.Serializable {
	private byte[] combinedHash;
	public void setCombinedHash(byte[] v) {
		combinedHash = v;
	}
	public byte[] getCombinedHash() {
		return combinedHash;
	}

	/**
	 * Never null, because set_any only clears and refills it. A null argument to set_any empties
	 * the list, so get_any then returns a zero-length array rather than null.
	 */
	private ArrayList any = new ArrayList();;
	public void set_any(org.w3c.dom.Element[] v) {
		any.clear();

		if (v != null) {
			for (int i=0; i<v.length; i++) {
				if (v[i] != null) {
					any.add(v[i]);
				}
			}
		}
	}

	public org.w3c.dom.Element[] get_any() {
		org.w3c.dom.Element[] result = new org.w3c.dom.Element[any.size()];

		any.toArray(result);

		return result;
	}

	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof AuthenticatorType)) return false;

		AuthenticatorType object = (AuthenticatorType) obj;

		if (combinedHash != null) {
	    		if (object.combinedHash == null) return false;
			if (combinedHash.length != object.combinedHash.length) return false;
			for (int i=0; i<combinedHash.length; i++) {
				if (combinedHash[i] != object.combinedHash[i]) return false;
			}
		} else {
			if (object.combinedHash != null) return false;
		}

		org.w3c.dom.Element[] any1 = get_any();
		org.w3c.dom.Element[] any2 = object.get_any();
		if (any1 != null) {
	    		if (any2 == null) return false;
			if (any1.length != any2.length) return false;
			for (int i=0; i<any1.length; i++) {
				if (any1[i] != null) {
					if (any2[i] == null) return false;
					if (!any1[i].toString().equals(any2[i].toString())) return false;
				} else {
					if (any2[i] != null) return false;
				}
			}
		} else {
			if (any2 != null) return false;
		}

		return true;
	}

	public int hashCode() {
		int result = 0;

		if (combinedHash != null) {
			for (int i=0; i<combinedHash.length; i++) {
				// Adds the signed byte values. For example, the bytes {1, -1} add nothing. Equal
				// arrays still produce equal sums, as equals requires.
				result += combinedHash[i];
			}
		}
		org.w3c.dom.Element[] any1 = get_any();
		if (any1 != null) {
			for (int i=0; i<any1.length; i++) {
				if (any1[i] != null) {
					result += any1[i].toString().hashCode();
				}
			}
		}

		return result;
	}
}
