package com.sap.engine.services.dc.api.model.impl;

import com.sap.engine.services.dc.api.model.Sdu;
import com.sap.engine.services.dc.api.model.Version;

/**
 * The values a unit of the deploy API's model shares with every other.
 */
abstract class SduImpl implements Sdu {

	private final String name;
	private final String vendor;
	private final String location;
	private final Version version;
	private final String csnComponent;

	SduImpl(String name, String vendor, String location, Version version, String csnComponent) {
		this.name = name;
		this.vendor = vendor;
		this.location = location;
		this.version = version;
		this.csnComponent = csnComponent;
	}

	public String getName() {
		return this.name;
	}

	public String getVendor() {
		return this.vendor;
	}

	public String getLocation() {
		return this.location;
	}

	public Version getVersion() {
		return this.version;
	}

	public String getCsnComponent() {
		return this.csnComponent;
	}

	public String toString() {
		return "name '" + this.name + "', vendor '" + this.vendor + "', location '" + this.location
				+ "', version '" + this.version + "'";
	}
}
