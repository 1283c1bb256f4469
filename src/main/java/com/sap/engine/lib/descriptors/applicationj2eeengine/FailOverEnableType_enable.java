/*
 * Holds the enabled fail-over variant: a mode, a scope and a delta string, each settable
 * independently and possibly null. Equality first runs the base check, which accepts any
 * FailOverEnableType, then narrows to this subclass and compares the three fields with null
 * matching only null. hashCode adds the field hashes to the base's constant zero, so objects that
 * are equal also hash alike.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * If element is set, then a fail-over support of application is enabled.
 */
public class FailOverEnableType_enable extends FailOverEnableType implements
		Serializable, Cloneable, IdenticObject {
	/**
	 * Enabled fail-over variant with mode, scope and delta.
	 */
	private ModeType_enable mode;

	public void setMode(ModeType_enable mode) {
		this.mode = mode;
	}

	public ModeType_enable getMode() {
		return mode;
	}

	private Scope scope;

	public void setScope(Scope scope) {
		this.scope = scope;
	}

	public Scope getScope() {
		return scope;
	}

	private String delta;

	public void setDelta(String delta) {
		this.delta = delta;
	}

	public String getDelta() {
		return delta;
	}

	/**
	 * mode, scope and delta are all compared.
	 */
	public boolean equals(Object object) {
		if (!super.equals(object)) {
			return false;
		}
		if (object == null) {
			return false;
		}
		// The base check lets sibling subtypes through, so this test is what rejects them before
		// the cast.
		if (!(object instanceof FailOverEnableType_enable)) {
			return false;
		}
		FailOverEnableType_enable typed = (FailOverEnableType_enable) object;
		// Each field must match pairwise; for example, two null modes pass, while a null mode
		// against a set one fails.
		if (mode != null) {
			if (typed.mode == null) {
				return false;
			}
			if (!mode.equals(typed.mode)) {
				return false;
			}
		} else {
			if (typed.mode != null) {
				return false;
			}
		}
		if (scope != null) {
			if (typed.scope == null) {
				return false;
			}
			if (!scope.equals(typed.scope)) {
				return false;
			}
		} else {
			if (typed.scope != null) {
				return false;
			}
		}
		if (delta != null) {
			if (typed.delta == null) {
				return false;
			}
			if (!delta.equals(typed.delta)) {
				return false;
			}
		} else {
			if (typed.delta != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * delta is included here too, keeping hashes consistent with equals.
	 */
	public int hashCode() {
		// The base returns 0, so a mode hashing to 5, a null scope and a delta hashing to 3 give
		// 8.
		int result = super.hashCode();
		if (mode != null) {
			result += mode.hashCode();
		}
		if (scope != null) {
			result += scope.hashCode();
		}
		if (delta != null) {
			result += delta.hashCode();
		}
		return result;
	}

	public String get__ID() {
		// The base derives this id from Object.hashCode, so it is identity-based and equal objects
		// can report different ids.
		return super.get__ID();
	}
}
