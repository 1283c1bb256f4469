package com.sap.engine.services.dc.lcm;

import com.sap.engine.services.dc.cm.CMException;

/**
 * The failure of an operation of the life cycle manager (starting, stopping a component, its
 * status, its listeners), which travels to remote callers.
 */
public class LCMException extends CMException {

	private static final long serialVersionUID = 1L;

	public LCMException(String message) {
		super(message);
	}

	public LCMException(String message, Throwable cause) {
		super(message, cause);
	}
}
