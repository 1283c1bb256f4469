package com.sap.engine.services.dc.api.model;

/**
 * The version of a software deployment unit.
 */
public interface Version {

	public String getVersionAsString();
}
