package com.sap.engine.cache.admin.impl;

import com.sap.engine.cache.admin.Monitor;

/**
 * The monitor of a region of this node's cache, named by its region.
 */
public class LocalMonitor implements Monitor {

	private final String regionName;

	public LocalMonitor(String regionName) {
		this.regionName = regionName;
	}
}
