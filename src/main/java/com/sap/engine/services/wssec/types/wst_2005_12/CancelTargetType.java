/*
 * Serializable wrapper around one DOM element. Equality and hashing use the text of the element's
 * toString rather than its identity, so two wrappers whose elements print the same text are equal.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

public class CancelTargetType implements java.io.Serializable {
	private org.w3c.dom.Element any;
	public void set_any(org.w3c.dom.Element v) {
		any = v;
	}
	public org.w3c.dom.Element get_any() {
		return any;
	}

	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof CancelTargetType)) return false;

		CancelTargetType object = (CancelTargetType) obj;

		// A null element matches only another null element, and it hashes to zero.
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

		if (any != null) {
			result += any.toString().hashCode();
		}

		return result;
	}
}
