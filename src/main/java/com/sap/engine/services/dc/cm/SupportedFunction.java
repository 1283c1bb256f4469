package com.sap.engine.services.dc.cm;

import java.io.Serializable;

/**
 * A function of the component manager a remote client asks about before it uses it (the component
 * manager also answers by the function's name). Two functions of the same name are the same.
 */
public class SupportedFunction implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public SupportedFunction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean equals(Object obj) {
		return obj instanceof SupportedFunction && String.valueOf(name).equals(String.valueOf(((SupportedFunction) obj).name));
	}

	public int hashCode() {
		return String.valueOf(name).hashCode();
	}

	public String toString() {
		return name;
	}
}
