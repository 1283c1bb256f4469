package com.sap.mdi;

/**
 * A feature of the connected system (named by the function module that serves it): whether it is
 * supported, and whether that has been found out yet.
 */
public final class Feature {

	Feature(String name, String rfmName, boolean supported, boolean initialized) {
		this.name = name;
		this.rfmName = rfmName;
		this.supported = supported;
		this.initialized = initialized;
	}

	public String getName() {
		return name;
	}

	public String getRfmName() {
		return rfmName;
	}

	public boolean isSupported() {
		return supported;
	}

	public boolean isInitialized() {
		return initialized;
	}

	void setSupported(boolean supported) {
		this.supported = supported;
	}

	void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	private String name;

	private String rfmName;

	private boolean supported;

	private boolean initialized;
}
