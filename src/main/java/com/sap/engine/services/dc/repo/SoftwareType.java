package com.sap.engine.services.dc.repo;

import java.io.Serializable;

/**
 * The software type of an archive and its sub type, which decide how the
 * archive is deployed.
 */
public interface SoftwareType extends Serializable {

	public String getName();

	public String getSubTypeName();
}
