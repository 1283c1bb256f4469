package com.sap.engine.messaging.runtime;

/**
 * A work that can report its current state for monitoring
 * (see {@link Resources#getMSWorkStatusAll()}).
 */
public interface MonitorableMSWork extends MSWork {

	/**
	 * @return a text describing what the work is doing now.
	 */
	public String getStatus();
}
