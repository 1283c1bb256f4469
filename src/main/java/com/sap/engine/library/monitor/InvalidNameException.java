package com.sap.engine.library.monitor;

/**
 * Signals that a MonitorObject name does not follow the name syntax.
 */
public class InvalidNameException extends Exception {

	/**
	 * Changing this number breaks deserialization of instances written with the old value.
	 */
	private static final long serialVersionUID = 1L;

}
