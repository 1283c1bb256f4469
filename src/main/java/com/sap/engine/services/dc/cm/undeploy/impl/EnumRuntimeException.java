package com.sap.engine.services.dc.cm.undeploy.impl;

/**
 * A failure inside an enumeration of undeploy items, which an Enumeration
 * cannot throw as a checked exception; it carries the failure as its cause.
 */
final class EnumRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 6153309584104433286L;

	EnumRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
