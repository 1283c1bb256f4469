/*
 * A subtype of UndeploymentException that callers can catch separately; its constructors only pass
 * the message and optional cause to the parent.
 */
package com.sap.engine.services.dc.cm.undeploy;

public class UndeploymentNotFoundException extends UndeploymentException {
    private static final long serialVersionUID = 3786990640514666798L;

	public UndeploymentNotFoundException(String errMessage) {
        super(errMessage);
    }

    public UndeploymentNotFoundException(String errMessage, Throwable throwable) {
        super(errMessage, throwable);
    }
}
