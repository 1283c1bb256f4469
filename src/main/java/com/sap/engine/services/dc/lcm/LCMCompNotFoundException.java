package com.sap.engine.services.dc.lcm;

/**
 * The life cycle manager knows no deployed component of the name and vendor asked for.
 */
public class LCMCompNotFoundException extends LCMException {

	private static final long serialVersionUID = 1L;

	public LCMCompNotFoundException(String message) {
		super(message);
	}

	public LCMCompNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
