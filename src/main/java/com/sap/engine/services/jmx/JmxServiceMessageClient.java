/*
 * Sends a request message synchronously for a response, or asynchronously without one.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxConnectorException;

public interface JmxServiceMessageClient {

	public ResponseMessage invokeMbs(final RequestMessage request);

	/**
	 * Returns nothing, and declares JmxConnectorException, unlike invokeMbs.
	 */
	public void invokeMbsAsync(final RequestMessage request)
			throws JmxConnectorException;
}
