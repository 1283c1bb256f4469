/*
 * Serializable bean with two optional Boolean flags, allow and ok. Each flag can be true, false or
 * unset (null). equals requires both flags to match null-safely, and hashCode adds the Boolean
 * hashes of the non-null flags.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

public class RenewingType implements java.io.Serializable {
	private Boolean allow;
	public void setAllow(Boolean v) {
		allow = v;
	}
	public Boolean getAllow() {
		return allow;
	}

	private Boolean ok;
	public void setOK(Boolean v) {
		ok = v;
	}
	public Boolean getOK() {
		return ok;
	}

	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof RenewingType)) return false;

		RenewingType object = (RenewingType) obj;

		if (allow != null) {
	    		if (object.allow == null) return false;
			if (!allow.equals(object.allow)) return false;
		} else {
			if (object.allow != null) return false;
		}

		if (ok != null) {
	    		if (object.ok == null) return false;
			if (!ok.equals(object.ok)) return false;
		} else {
			if (object.ok != null) return false;
		}

		return true;
	}

	/**
	 * An unset flag adds zero, so an object with both flags null hashes to 0.
	 */
	public int hashCode() {
		int result = 0;

		if (allow != null) {
			result += allow.hashCode();
		}
		if (ok != null) {
			result += ok.hashCode();
		}

		return result;
	}
}
