package com.sap.ip.bi.sdk.util.impl;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;

/**
 * Thin wrapper that hands entering and exiting trace calls to the given Location.
 */
public class BITrace {
	
	private final Location location;
	
	public BITrace(Location location) {
		this.location = location;
	}
	
	public LogRecord enter(String entry) {
		LogRecord logRecord = this.location.entering(entry);
		return logRecord;
	}
	
	public LogRecord enter(String method, Object parameters[]) {
		LogRecord logRecord = this.location.entering(method, parameters);
		return logRecord;
	}
	
	public LogRecord exit() {
		LogRecord logRecord = this.location.exiting();
		return logRecord;
	}
	
}
