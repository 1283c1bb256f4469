package com.sap.engine.services.dc.repo;

import java.util.Collection;

/**
 * A software component archive read from its file, with the locations of the
 * archives it holds.
 */
public interface ScaLocation extends SduLocation {

	public Sca getSca();

	public Collection getGroupedLocations();
}
