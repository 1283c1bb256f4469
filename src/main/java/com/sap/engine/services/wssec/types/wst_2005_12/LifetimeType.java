/*
 * Serializable pair of optional created and expires values, compared and hashed field by field.
 * After the null checks, equals delegates to each field's own equals method. hashCode adds the
 * hashCode of each non-null field.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

public class LifetimeType implements java.io.Serializable {
	private com.sap.engine.services.wssec.types.wsu.CreatedType created;
	public void setCreated(com.sap.engine.services.wssec.types.wsu.CreatedType v) {
		created = v;
	}
	public com.sap.engine.services.wssec.types.wsu.CreatedType getCreated() {
		return created;
	}

	private com.sap.engine.services.wssec.types.wsu.ExpiresType expires;
	public void setExpires(com.sap.engine.services.wssec.types.wsu.ExpiresType v) {
		expires = v;
	}
	public com.sap.engine.services.wssec.types.wsu.ExpiresType getExpires() {
		return expires;
	}

	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (!(obj instanceof LifetimeType)) return false;

		LifetimeType object = (LifetimeType) obj;

		// Both fields must match. A null on one side matches only a null on the other side.
		if (created != null) {
	    		if (object.created == null) return false;
			if (!created.equals(object.created)) return false;
		} else {
			if (object.created != null) return false;
		}

		if (expires != null) {
	    		if (object.expires == null) return false;
			if (!expires.equals(object.expires)) return false;
		} else {
			if (object.expires != null) return false;
		}

		return true;
	}

	public int hashCode() {
		int result = 0;

		// This sum stays consistent with equals only as long as the created and expires types keep
		// their own equals and hashCode consistent.
		if (created != null) {
			result += created.hashCode();
		}
		if (expires != null) {
			result += expires.hashCode();
		}

		return result;
	}
}
