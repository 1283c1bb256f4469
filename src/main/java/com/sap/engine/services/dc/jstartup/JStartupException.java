package com.sap.engine.services.dc.jstartup;

import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * The instance control service that restarts the cluster or an instance
 * could not be reached or failed.
 */
public class JStartupException extends DCBaseException {

	private static final long serialVersionUID = 15101641911664L;

	public JStartupException(String patternKey, Object[] parameters, Throwable cause) {
		super(patternKey, parameters, cause);
	}
}
