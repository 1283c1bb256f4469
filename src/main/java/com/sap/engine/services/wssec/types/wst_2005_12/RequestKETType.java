/*
 * Serializable marker type with no fields: all non-null instances compare equal and share the hash
 * code zero.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

public class RequestKETType implements java.io.Serializable {
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof RequestKETType)) return false;

		RequestKETType object = (RequestKETType) obj;

		return true;
	}

	public int hashCode() {
		int result = 0;

		return result;
	}
}
