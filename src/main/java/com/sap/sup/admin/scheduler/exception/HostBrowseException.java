package com.sap.sup.admin.scheduler.exception;

/** The hosts the scheduler plans tasks on could not be read. */
public class HostBrowseException extends TaskManagementException {

	public HostBrowseException(String message) {
		super(message);
	}

	public HostBrowseException(String message, Throwable cause) {
		super(message, cause);
	}
}
