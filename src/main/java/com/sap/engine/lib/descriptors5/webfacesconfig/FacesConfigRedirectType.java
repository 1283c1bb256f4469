/*
 * Represents an element that carries only an optional id. Two instances are equal exactly when
 * their ids are equal or both null, and the hash is the id's hash, or 0 when the id is null.
 * get__ID instead reflects the object's identity hash.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class FacesConfigRedirectType implements java.io.Serializable, IdenticObject {
	private java.lang.String id;
	public void setId(java.lang.String id) { this.id = id; 	}
	public java.lang.String getId() { return id; }

	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof FacesConfigRedirectType)) {
			return false;
		}
		FacesConfigRedirectType obj = (FacesConfigRedirectType) object;
		if (this.id != null) {
			if (obj.id == null) {
				return false;
			}
			if (!this.id.equals(obj.id)) {
				return false;
			}
		} else {
			if (obj.id != null) {
				return false;
			}
		}
		return true;
	}

	public int hashCode() {
		int res = 0;
		if (this.id != null) {
			res += this.id.hashCode();
		}
		return res;
	}

	public java.lang.String get__ID() {
		return "" + super.hashCode();
	}
}
