package com.sap.engine.library.monitor.mapping.ccms;

/**
 * The CCMS agent's shared memory could not be attached, so the connector is not available.
 */
public class AvailabilityException extends CcmsConnectorException {

	private static final long serialVersionUID = 1L;

	public AvailabilityException(String message, Throwable cause) {
		super(message, cause);
	}
}
