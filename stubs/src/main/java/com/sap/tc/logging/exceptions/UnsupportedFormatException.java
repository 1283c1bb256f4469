// Stand-in for the logging library's UnsupportedFormatException (outside code no registry
// serves): a log file is not in a format the reader can read back.
package com.sap.tc.logging.exceptions;

public class UnsupportedFormatException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnsupportedFormatException(String message) {
		super(message);
	}
}
