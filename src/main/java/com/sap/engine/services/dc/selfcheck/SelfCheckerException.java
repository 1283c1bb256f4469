package com.sap.engine.services.dc.selfcheck;

import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * The self check of the Deploy Controller could not be made.
 */
public class SelfCheckerException extends DCBaseException {

	private static final long serialVersionUID = -5244683839283000845L;

	public SelfCheckerException(String message, Throwable cause) {
		super(message, cause);
	}
}
