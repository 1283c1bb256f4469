package com.sap.engine.frame.client;

import com.sap.engine.frame.ServiceException;

/**
 * A <code>ClientException</code> describes a problem occured during the
 * client service processing.
 */
public class ClientException extends ServiceException {

	public ClientException(String message) {
		super(message);
	}

    /**
     * The throwable becomes both the root cause and the linked exception.
     */
    public ClientException(Throwable linkedException) {
        super(linkedException);
    }

    /**
     * Sets the linked exception and also records it as the cause.
     */
    public ClientException(String message, Throwable linkedException) {
        super(message, linkedException);
    }
}
