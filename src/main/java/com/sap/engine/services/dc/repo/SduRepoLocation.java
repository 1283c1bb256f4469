package com.sap.engine.services.dc.repo;

/**
 * A unit as the repository keeps it: the unit and the configuration path it
 * is stored under.
 */
public interface SduRepoLocation {

	public String getLocation();

	public Sdu getSdu();
}
