package com.sap.engine.services.dc.api.model;

/**
 * Identifies a development component archive by its name and vendor.
 */
public interface SdaId {

	public String getName();

	public String getVendor();
}
