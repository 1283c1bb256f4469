package com.sap.engine.services.dc.repo;

import java.io.Serializable;

/**
 * A reference to a development component by name and vendor, as an archive
 * declares it.
 */
public interface DCReference extends Serializable {

	public String getName();

	public String getVendor();
}
