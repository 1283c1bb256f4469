package com.sap.engine.services.dc.repo;

import java.io.Serializable;

/**
 * A reference of an archive to a development component it needs, by name and
 * vendor.
 */
public interface Dependency extends Serializable {

	public String getName();

	public String getVendor();
}
