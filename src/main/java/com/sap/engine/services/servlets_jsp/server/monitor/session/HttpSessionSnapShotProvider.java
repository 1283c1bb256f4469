/*
 * The constructor takes a path and keeps no state.
 */
package com.sap.engine.services.servlets_jsp.server.monitor.session;

public class HttpSessionSnapShotProvider {
	
	public HttpSessionSnapShotProvider(String path) {
	}
	
}
