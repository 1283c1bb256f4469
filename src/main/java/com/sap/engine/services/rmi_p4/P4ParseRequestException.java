package com.sap.engine.services.rmi_p4;

import java.io.IOException;

/**
 * This exception is thrown when request cannot be parsed.
 */
public class P4ParseRequestException extends IOException {

	/**
	 * Fixed so serialized instances stay compatible.
	 */
	static final long serialVersionUID = -5374992152181937691L;
    
	/**
	 * Constructs a <code>P4ParseRequestException</code> with null as its error detail message.
	 */
	public P4ParseRequestException() {
		super();
	}

	/**
	 * Constructs a <code>P4ParseRequestException</code> with the specified detail message.
	 * @param message - Error message
	 */
	public P4ParseRequestException(String message) {
		super(message);
	}
}
