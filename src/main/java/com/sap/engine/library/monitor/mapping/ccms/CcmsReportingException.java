package com.sap.engine.library.monitor.mapping.ccms;

/**
 * A monitor's value cannot be reported to CCMS.
 */
public class CcmsReportingException extends CcmsConnectorException {

	private static final long serialVersionUID = 1L;

	public CcmsReportingException(String message, boolean fatal) {
		super(message, fatal);
	}
}
