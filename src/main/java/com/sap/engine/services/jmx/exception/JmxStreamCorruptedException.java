/*
 * Marks a corrupted stream, always with the fixed id jmx_2601 and no cause.
 */
package com.sap.engine.services.jmx.exception;

public class JmxStreamCorruptedException extends JmxIOException {

	private final static String STREAM_CORRUPTED = "jmx_2601";

	public JmxStreamCorruptedException() {
		super(STREAM_CORRUPTED);
	}
}
