package com.sap.sup.admin.httpana.businesslogic;

/**
 * This exception indicates that some server-side information of the httpLog is missing,
 * At the moment it can be thrown if the log file version or the server file is missing.
 *
 */
public class MissingInfoException extends Exception {
	/**
	 * Checked exception meaning that server-side input is absent: no log file, an empty file, or a
	 * missing version header.
	 */
	public MissingInfoException() {
		super();
	}
	
	public MissingInfoException(String msg) {
		super(msg);
	}
	public MissingInfoException(Throwable cause) {
		super (cause);
	}
	public MissingInfoException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
