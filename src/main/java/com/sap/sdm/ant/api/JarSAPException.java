package com.sap.sdm.ant.api;

/**
 * Exception to hold detailed error information.
 */
public class JarSAPException extends Exception {
	/** detailed log */
	String[] detailedlog = null;

	/** Constructor */
	public JarSAPException() {
		super();
	}

	/** Constructor
	 * @param message String
	 */
	public JarSAPException(final String message) {
		super(message);
	}

	/** Constructor
	 * @param detailedlog log as text, split by newline characters
	 */
	public JarSAPException(final String[] detailedlog) {
		super();
		// The array is stored as given, so later changes by the caller show up in getDetailedLog.
		this.detailedlog = detailedlog;
	}

	/** Constructor
	 * @param message String
	 * @param detailedlog log as text, split by newline characters
	 */
	public JarSAPException(final String message, final String[] detailedlog) {
		super(message);
		this.detailedlog = detailedlog;
	}

	/** get detailed log as strings
	 * @return String[]
	 */
	public String[] getDetailedLog() {
		// Returns null when the exception was built without a detailed log.
		return detailedlog;
	}
}
