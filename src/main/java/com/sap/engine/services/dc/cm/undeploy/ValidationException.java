/*
 * A subtype of UndeploymentException that callers can catch separately; its constructors pass the
 * message and optional cause through.
 */
package com.sap.engine.services.dc.cm.undeploy;

public class ValidationException extends UndeploymentException {
    private static final long serialVersionUID = 2458702693494957369L;

	public ValidationException(String errMessage) {
        super(errMessage);
    }

    public ValidationException(String errMessage, Throwable throwable) {
        super(errMessage, throwable);
    }
}
