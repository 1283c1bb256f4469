package com.sap.engine.services.dc.lcm;

import java.io.Serializable;

/**
 * The life cycle status of a deployed component (started, stopped, ...), as its container
 * reports it, by name.
 */
public class LCMStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public LCMStatus(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean equals(Object obj) {
		return obj instanceof LCMStatus && String.valueOf(name).equals(String.valueOf(((LCMStatus) obj).name));
	}

	public int hashCode() {
		return String.valueOf(name).hashCode();
	}

	public String toString() {
		return name;
	}
}
