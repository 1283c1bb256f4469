package com.sap.engine.services.dc.cm.params.impl;

import com.sap.engine.services.dc.cm.params.Param;

/**
 * A named Deploy Controller parameter with its value. Two params are equal when their names are.
 */
final class ParamImpl implements Param {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String value;

	ParamImpl(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Param)) {
			return false;
		}
		return name.equals(((Param) obj).getName());
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name + "=" + value;
	}
}
