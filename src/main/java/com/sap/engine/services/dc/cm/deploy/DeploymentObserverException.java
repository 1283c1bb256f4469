package com.sap.engine.services.dc.cm.deploy;

import com.sap.engine.services.dc.cm.CMException;

/**
 * The failure of an observer told of a deployed item (repository, component
 * versions, ...).
 */
public class DeploymentObserverException extends CMException {

	private static final long serialVersionUID = 31007499789465L;

	public DeploymentObserverException(String message, Throwable cause) {
		super(message, cause);
	}
}
