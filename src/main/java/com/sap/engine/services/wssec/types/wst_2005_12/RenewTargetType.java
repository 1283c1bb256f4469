/*
 * Serializable holder of one DOM element. Equality and hashing are based on the element's toString
 * text instead of its object identity, so copies that print the same compare equal.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

public class RenewTargetType implements java.io.Serializable {
	private org.w3c.dom.Element any;
	public void set_any(org.w3c.dom.Element v) {
		any = v;
	}
	public org.w3c.dom.Element get_any() {
		return any;
	}

	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof RenewTargetType)) return false;

		RenewTargetType object = (RenewTargetType) obj;

		if (any != null) {
	    		if (object.any == null) return false;
			if (!any.toString().equals(object.any.toString())) return false;
		} else {
			if (object.any != null) return false;
		}

		return true;
	}

	public int hashCode() {
		int result = 0;

		// An unset element adds nothing, so the hash is 0.
		if (any != null) {
			result += any.toString().hashCode();
		}

		return result;
	}
}
