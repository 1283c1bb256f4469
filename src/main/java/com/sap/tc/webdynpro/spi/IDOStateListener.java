/*
 * Byte state codes plus callbacks for start, stop, deploy and removal of a named application.
 */
package com.sap.tc.webdynpro.spi;

public interface IDOStateListener {
	
	public final static byte UNDEFINED = 0;
	public final static byte STARTED = 1;
	public final static byte STOPPED = 2;
	public final static byte REMOVED = 3;
	
	void onStart(String applicationName);
	void onStop(String applicationName);
	void onDeploy(String applicationName);
	void onRemove(String applicationName);
	
}
