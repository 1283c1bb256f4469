package com.sap.engine.library.monitor;

/**
 * The MonitorObject name has to be unique within a monitor tree branch.
 */
public class NotUniqueNameException extends InvalidNameException {

	/**
	 * Serialized instances only read back while this number stays unchanged.
	 */
	private static final long serialVersionUID = 1L;

}
