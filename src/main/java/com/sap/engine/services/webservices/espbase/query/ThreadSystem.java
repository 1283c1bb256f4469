/*
 * Runs a task; the flag asks for asynchronous execution.
 */
package com.sap.engine.services.webservices.espbase.query;

public interface ThreadSystem {
	
	void startThread(Runnable task, boolean runAsync);
	
}
