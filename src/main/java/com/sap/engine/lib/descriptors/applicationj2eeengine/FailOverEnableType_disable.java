/*
 * Fail-over variant that carries a mode and builds on the base class: its equals must first pass
 * the base check, and its hash starts from the base value of 0 before adding the mode.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class FailOverEnableType_disable extends FailOverEnableType implements
		Serializable, Cloneable, IdenticObject {
	private ModeType_disable mode;

	public void setMode(ModeType_disable mode) {
		this.mode = mode;
	}

	public ModeType_disable getMode() {
		return mode;
	}

	public boolean equals(Object object) {
		// The base check already rejects null and objects that are not fail-over settings; the
		// checks below narrow to this subclass and compare mode null-safely.
		if (!super.equals(object)) {
			return false;
		}
		if (object == null) {
			return false;
		}
		if (!(object instanceof FailOverEnableType_disable)) {
			return false;
		}
		FailOverEnableType_disable typed = (FailOverEnableType_disable) object;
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
		return true;
	}

	public int hashCode() {
		// The base hash is 0, so the result is the mode's hash, or 0 when no mode is set.
		int result = super.hashCode();
		if (mode != null) {
			result += mode.hashCode();
		}
		return result;
	}

	public String get__ID() {
		// The base get__ID uses Object's identity hash of this instance.
		return super.get__ID();
	}
}
