package com.sap.engine.library.monitor;

/**
 * signals that a certain Node could not be found at the specified location
 * 
 */
public class NodeNotFoundException extends Exception {

	/**
	 * Changing this number breaks deserialization of instances written with the old value.
	 */
	private static final long serialVersionUID = 1L;

}
