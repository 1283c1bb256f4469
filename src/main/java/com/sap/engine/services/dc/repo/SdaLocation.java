package com.sap.engine.services.dc.repo;

/**
 * A development component archive read from its file.
 */
public interface SdaLocation extends SduLocation {

	public Sda getSda();
}
