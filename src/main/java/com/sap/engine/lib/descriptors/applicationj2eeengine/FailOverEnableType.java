/*
 * Abstract base of the fail-over settings that carries no data: any two instances compare equal
 * under this equals and hash to 0, so subclasses layer their own fields on these results.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Fail-over setting of the application.
 */
public abstract class FailOverEnableType implements Serializable, Cloneable,
		IdenticObject {
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof FailOverEnableType)) {
			return false;
		}
		FailOverEnableType typed = (FailOverEnableType) object;
		return true;
	}

	public int hashCode() {
		return 0;
	}

	public String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
