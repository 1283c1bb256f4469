package com.sap.engine.services.dc.api.model;

/**
 * A software delivery unit known to the Deploy Controller, named by its vendor and name.
 */
public interface Sdu {

	public String getName();

	public String getVendor();
}
