package com.sap.engine.library.monitor;

/**
 * signals a failure of some action in the monitor implementation
 * 
 */
public class MonitorException extends Exception {

	/**
	 * Serialized instances only read back while this number stays unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public MonitorException() {
		super();
	}

	public MonitorException(String msg) {
		super(msg);
	}

}
