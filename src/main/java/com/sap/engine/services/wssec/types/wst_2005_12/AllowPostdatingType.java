/*
 * Serializable marker type with no fields: any non-null instance of this type equals any other,
 * and every hash code is zero.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

public class AllowPostdatingType implements java.io.Serializable {
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof AllowPostdatingType)) return false;

		AllowPostdatingType object = (AllowPostdatingType) obj;

		return true;
	}

	public int hashCode() {
		int result = 0;

		return result;
	}
}
