package com.sap.engine.services.dc.api.model;

/**
 * A dependency between development components, naming the one depended on (or depending).
 */
public interface Dependency {

	public String getName();

	public String getVendor();
}
