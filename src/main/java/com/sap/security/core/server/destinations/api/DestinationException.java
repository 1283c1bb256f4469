package com.sap.security.core.server.destinations.api;

import com.sap.security.core.server.util0.IDException;
import com.sap.security.core.server.util0.IDMessage;

/**
 * A destination could not be created, read, stored or removed; its message is one of the
 * destination message catalogues' (DestinationMessage, DestinationServiceLocatorMessage).
 */
public class DestinationException extends IDException {

	private static final long serialVersionUID = 1L;

	public DestinationException(IDMessage message, Throwable cause) {
		super(message, cause);
	}
}
