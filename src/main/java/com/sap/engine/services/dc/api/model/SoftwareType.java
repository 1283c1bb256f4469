package com.sap.engine.services.dc.api.model;

/**
 * The software type of a development component, e.g. "primary-service" or "library".
 */
public interface SoftwareType {

	public String getName();
}
