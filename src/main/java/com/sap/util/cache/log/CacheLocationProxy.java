/*
 * Forwards every CacheLocation call to a replaceable delegate, so Logging can retarget it through
 * setLocation while callers keep the same proxy; the string constructor starts with a
 * StandaloneCacheLocation.
 */
package com.sap.util.cache.log;

class CacheLocationProxy implements CacheLocation {
	private CacheLocation location;

	CacheLocationProxy(String loc) {
		location = new StandaloneCacheLocation(loc);
	}

	CacheLocationProxy(CacheLocation loc) {
		location = loc;
	}

	public void logT(int severity, String msg) {
		location.logT(severity, msg);
	}

	public boolean beLogged(int severity) {
		return location.beLogged(severity);
	}

	public void traceThrowableT(int severity, String customMessage, Throwable excp) {
		location.traceThrowableT(severity, customMessage, excp);
	}

	void setLocation(CacheLocation loc) {
		location = loc;
	}

}
