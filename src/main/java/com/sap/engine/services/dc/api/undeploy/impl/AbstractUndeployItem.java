package com.sap.engine.services.dc.api.undeploy.impl;

import com.sap.engine.services.dc.api.undeploy.UndeployItem;

/**
 * The name, vendor, location and version an item to undeploy is given.
 */
abstract class AbstractUndeployItem implements UndeployItem {

	private final String name;
	private final String vendor;
	private final String location;
	private final String version;

	AbstractUndeployItem(String name, String vendor, String location, String version) {
		this.name = name;
		this.vendor = vendor;
		this.location = location;
		this.version = version;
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

	public String getVersion() {
		return this.version;
	}

	public String toString() {
		return "name '" + this.name + "', vendor '" + this.vendor + "', location '" + this.location + "', version '"
				+ this.version + "'";
	}
}
