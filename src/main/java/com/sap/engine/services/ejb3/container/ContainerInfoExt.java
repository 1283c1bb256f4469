/*
 * Container information that reports lazy start as supported for every application except those
 * named in the list given at construction.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.deploy.container.ContainerInfo;

import java.util.List;

public class ContainerInfoExt extends ContainerInfo {

	private static final long serialVersionUID = 4114502901319411719L;
	
	/**
	 * Stored by reference and must not be null, because isSupportingLazyStart calls contains on
	 * it.
	 */
	private final List<String> notLazyStartingApps;
	
	ContainerInfoExt(List<String> notLazyStartingApps) {
		super();
		this.notLazyStartingApps = notLazyStartingApps;
	}

	
	@Override
	public final boolean isSupportingLazyStart(String appName) {
		// Example: with the list ["a"], "a" returns false and "b" returns true.
		return !this.notLazyStartingApps.contains(appName);
	}
	
}
