package com.sap.engine.tools.refsviewer.core.container;

/**
 * Exception for Container core component. 
 */
public class ContainerException extends Exception {

	public ContainerException(String message) {
		super(message);
	}
	
	/**
	 * Dumps message to the console. 
	 */
	public void log() {
		// Writes only the message to standard output, with no stack trace.
		System.out.println(getMessage());
	}
}
