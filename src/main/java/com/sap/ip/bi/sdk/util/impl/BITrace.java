/*
 * Wraps a logging Location so callers can record method entry, with or without parameters, and
 * method exit, each returning the LogRecord the Location produces.
 */
package com.sap.ip.bi.sdk.util.impl;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;

public class BITrace {
	
	private final Location location;
	
	public BITrace(Location location) {
		this.location = location;
	}
	
	public LogRecord enter(String entry) {
		return this.location.entering(entry);
	}
	
	public LogRecord enter(String method, Object parameters[]) {
		return this.location.entering(method, parameters);
	}
	
	public LogRecord exit() {
		return this.location.exiting();
	}
	
}
