package com.sap.engine.library.monitor.mapping.ccms;

/**
 * The CCMS connector could not map, create or report a node. A fatal failure is logged as an
 * error, any other as a warning.
 */
public class CcmsConnectorException extends Exception {

	private static final long serialVersionUID = 1L;

	private final boolean fatal;

	public CcmsConnectorException(String message) {
		this(message, true);
	}

	public CcmsConnectorException(String message, Throwable cause) {
		this(message, true, cause);
	}

	public CcmsConnectorException(String message, boolean fatal) {
		super(message);
		this.fatal = fatal;
	}

	public CcmsConnectorException(String message, boolean fatal, Throwable cause) {
		super(message, cause);
		this.fatal = fatal;
	}

	public boolean isFatal() {
		return fatal;
	}
}
