/*
 * Checked exception for failed HTTP analysis steps, built with or without a message and an
 * underlying cause.
 */
package com.sap.sup.admin.httpana.businesslogic;

public class HttpAnalysisException extends Exception {

	public HttpAnalysisException() {
        super();
    }

    public HttpAnalysisException(String msg) {
        super(msg);
    }

    public HttpAnalysisException(Throwable cause) {
    	super(cause);
	}

    public HttpAnalysisException(String msg, Throwable cause) {
    	super(msg, cause);
	}
}
