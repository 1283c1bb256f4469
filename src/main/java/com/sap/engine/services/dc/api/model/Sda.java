package com.sap.engine.services.dc.api.model;

import java.util.Set;

/**
 * A development component archive of the deployment repository.
 */
public interface Sda extends Sdu {

	/**
	 * The software component the archive belongs to, or <code>null</code> for a standalone one.
	 */
	public ScaId getScaId();

	public SoftwareType getSoftwareType();

	/**
	 * The <code>Dependency</code>s of this archive on others.
	 */
	public Set getDependencies();

	/**
	 * The <code>Dependency</code>s of other archives on this one.
	 */
	public Set getDependingFrom();
}
