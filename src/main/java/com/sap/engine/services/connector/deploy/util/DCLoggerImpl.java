/*
 * Adapts a logging Location to DALog.Logger: trace and log both write at the caller's level, while
 * both throwable methods always trace at the fixed level 500.
 */
package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.services.dc.api.util.DALog;
import com.sap.tc.logging.Location;

public class DCLoggerImpl implements DALog.Logger {
	
	Location location;

	public DCLoggerImpl(Location _location) {
		location = _location;
	}

	public void trace(int level, String message) {
		location.logT(level, message); 
	}

	public void traceThrowable(String message, Throwable t) {
		location.traceThrowableT(500, message, t);
	}

	public void log(int level, String message) {
		location.logT(level, message);
	}

	public void logThrowable(String message, Throwable t) {
		location.traceThrowableT(500, message, t);
	}

	/**
	 * Nothing is buffered or held here, so flush and close do nothing.
	 */
	public void flush() {
	}

	public void close() {
	}

}
