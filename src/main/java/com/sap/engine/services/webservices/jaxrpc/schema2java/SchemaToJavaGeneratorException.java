/*
 * Exception raised when generating Java from a schema fails, for example on a malformed soap array
 * type. Each constructor only forwards its arguments to SchemaException, which takes message and
 * cause in either order.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.schema.exception.SchemaException;

public final class SchemaToJavaGeneratorException extends SchemaException{

	public SchemaToJavaGeneratorException() {
	}

	/**
	 * @param cause
	 */
	public SchemaToJavaGeneratorException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 */
	public SchemaToJavaGeneratorException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 * @param message
	 */
	public SchemaToJavaGeneratorException(Throwable cause, String message) {
		super(cause, message);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public SchemaToJavaGeneratorException(String message, Throwable cause) {
		super(message, cause);
	}


}
