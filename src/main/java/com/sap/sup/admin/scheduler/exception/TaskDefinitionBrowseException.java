package com.sap.sup.admin.scheduler.exception;

/** The task definitions of the scheduler could not be read. */
public class TaskDefinitionBrowseException extends TaskManagementException {

	public TaskDefinitionBrowseException(String message) {
		super(message);
	}

	public TaskDefinitionBrowseException(String message, Throwable cause) {
		super(message, cause);
	}
}
