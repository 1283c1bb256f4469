/*
 * Checked exception for the rolling patch operations, carrying a message and optionally a cause;
 * because it extends RemoteException it can be declared by the Remote methods of DSRollingPatch.
 */
package com.sap.engine.services.deploy.zdm;

import java.rmi.RemoteException;

public class DSRollingException extends RemoteException {

    private static final long serialVersionUID = -181314349045214750L;

    public DSRollingException(String errMessage) {
        super(errMessage);
    }

    public DSRollingException(String errMessage, Throwable throwable) {
        super(errMessage, throwable);
    }
}
