// Stand-in for the logging library's CloseException (outside code no registry serves): a log
// reader could not be closed.
package com.sap.tc.logging.exceptions;

public class CloseException extends Exception {

	private static final long serialVersionUID = 1L;
}
