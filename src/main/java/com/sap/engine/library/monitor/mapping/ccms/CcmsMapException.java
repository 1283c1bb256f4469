package com.sap.engine.library.monitor.mapping.ccms;

/**
 * A monitor node has no CCMS node type it maps to.
 */
public class CcmsMapException extends CcmsConnectorException {

	private static final long serialVersionUID = 1L;

	public CcmsMapException(String message, boolean fatal) {
		super(message, fatal);
	}
}
