/*
 * Marks an early end of stream, always with the fixed id jmx_2501.
 */
package com.sap.engine.services.jmx.exception;

public class JmxEOFException extends JmxIOException {

	private final static String END_OF_STREAM = "jmx_2501";

	public JmxEOFException() {
		super(END_OF_STREAM);
	}
}
