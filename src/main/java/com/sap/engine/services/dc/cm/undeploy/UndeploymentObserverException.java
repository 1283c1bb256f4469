package com.sap.engine.services.dc.cm.undeploy;

import com.sap.engine.services.dc.cm.CMException;

/**
 * The failure of an observer told of an undeployed item.
 */
public class UndeploymentObserverException extends CMException {

	private static final long serialVersionUID = 34096469920814L;

	public UndeploymentObserverException(String message, Throwable cause) {
		super(message, cause);
	}
}
