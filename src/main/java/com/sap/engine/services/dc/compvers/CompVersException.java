package com.sap.engine.services.dc.compvers;

import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * The component versions registry could not be updated for a deployed or
 * undeployed unit.
 */
public class CompVersException extends DCBaseException {

	private static final long serialVersionUID = 7210156811731L;

	public CompVersException(String message, Throwable cause) {
		super(message, cause);
	}
}
