package com.sap.engine.services.servlets_jsp.server.runtime.client.preservation;

/**
 * Could be implemented by clients of the Request Preservation Entity
 * In case that they requested making a callback (RequestPreservationContext.timeout)
 *
 */
public interface TimeoutListener {

	/**
	 * -1 stands for no timeout limit.
	 */
	public void timeout(long timeout);

}
