package com.sap.engine.services.dc.api.undeploy;

/**
 * A component to undeploy, named by its name and vendor; location and version narrow it down when
 * they are given.
 */
public interface UndeployItem {

	public String getName();

	public String getVendor();

	public String getLocation();

	public String getVersion();
}
