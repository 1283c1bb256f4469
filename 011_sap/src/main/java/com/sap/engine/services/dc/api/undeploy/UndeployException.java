package com.sap.engine.services.dc.api.undeploy;

import com.sap.engine.services.dc.api.APIException;

/**
 * An undeployment that failed.
 */
public class UndeployException extends APIException {

	private static final long serialVersionUID = 1L;

	public UndeployException(String message, Throwable cause) {
		super(message, cause);
	}
}
