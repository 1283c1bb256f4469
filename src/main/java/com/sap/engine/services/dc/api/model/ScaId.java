package com.sap.engine.services.dc.api.model;

/**
 * Identifies a software component archive by its name and vendor.
 */
public interface ScaId {

	public String getName();

	public String getVendor();
}
