package com.sap.sup.admin.httpana.businesslogic;

/**
 * This exception shall be thrown if the processing of the given XML log file
 * was aborted. It indicates that the analysis shouldn't continue.  
 *
 */
public class AbortProcessingException extends Exception {
	/**
	 * Carries only a message and no cause, so callers that need the underlying exception must log
	 * it before wrapping.
	 */
	public AbortProcessingException(String msg) {
		super (msg);
	}
}
