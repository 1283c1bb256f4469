/*
 * Adapts a logging Location to the DALog.Logger interface. The trace and log methods both write
 * the message at the given severity. Both throwable methods trace at ERROR severity, and flush and
 * close do nothing.
 */
package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.services.dc.api.util.DALog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

public class DCLoggerImpl implements DALog.Logger {
	Location location;
	
	public DCLoggerImpl(Location location) {
		this.location = location;
	}
	
	// Implementation of DALog.Logger interface
	public void trace(int severity, String message) {
		location.logT(severity, message);
	}
	public void traceThrowable(String message, Throwable exception) {
		location.traceThrowableT(Severity.ERROR, message, exception);
	}
	public void log(int severity, String message) {
		 location.logT(severity, message);
	}
	public void logThrowable(String message, Throwable exception) {
		location.traceThrowableT(Severity.ERROR, message, exception);
	}
	public void flush() {
		// Do nothing
	}
	public void close() {
		// Do nothing
	}
}
