/*
 * Wraps one reference target to leave out of the default references; equality and hash derive from
 * that single target, and get__ID returns an identity-based string.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ExcludeDefaultReferenceType implements Serializable, Cloneable,
		IdenticObject {
	private ReferenceTargetType referenceTarget;

	public void setReferenceTarget(ReferenceTargetType referenceTarget) {
		this.referenceTarget = referenceTarget;
	}

	public ReferenceTargetType getReferenceTarget() {
		return referenceTarget;
	}

	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof ExcludeDefaultReferenceType)) {
			return false;
		}
		ExcludeDefaultReferenceType typed = (ExcludeDefaultReferenceType) object;
		// Both targets null counts as equal; otherwise the target's own equals decides.
		if (referenceTarget != null) {
			if (typed.referenceTarget == null) {
				return false;
			}
			if (!referenceTarget.equals(typed.referenceTarget)) {
				return false;
			}
		} else {
			if (typed.referenceTarget != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 0 when no target is set, otherwise the target's hash.
	 */
	public int hashCode() {
		int result = 0;
		if (referenceTarget != null) {
			result += referenceTarget.hashCode();
		}
		return result;
	}

	public String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
