package com.sap.engine.core.service630.container;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * This exception class is being thrown when some runtime exception occurs during
 * processing services.
 * 
 */
public class ContainerException extends Exception {

	/**
	 * The error severity.
	 */
	public int severity;

	private final static Category category = Category.SYS_SERVER;
	private final static Location location = Location.getLocation(ContainerException.class);

	/**
	 * Creates a ContainerException instance.
	 * 
	 * @param severity
	 *          the error severity.
	 * @param message
	 *          the error description.
	 */
	public ContainerException(int severity, String message) {
		super(message);
		this.severity = severity;
	}

	/**
	 * Write the exception to log.
	 */
	public void log() {
		// Severities up to 400 go only to the trace location; higher ones are also written to the
		// system server category so they reach the log.
		if (severity <= 400) {
			location.logT(severity, getMessage());
		} else {
			category.log(severity, location, getMessage());
		}
	}
}
