/*
 * Checked exception carrying a numeric error code alongside its message; the class defines codes
 * 0, 1 and 16, but the constructor accepts any int.
 */
package com.sap.engine.services.ejb3.runtime;

public class RetriableMethodException extends java.lang.Exception {

	static final long serialVersionUID = 1L;

	public static final int ANY_ERROR = 0;

	public static final int MAX_ATTEMPTS_REACHED = 1;

	public static final int UNDECLARED_RETRY_ON_EXCEPTION = 16;

	private int errorCode = ANY_ERROR;

	public RetriableMethodException(String rmeMessage, int errorCode) {
		super(rmeMessage);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

}
