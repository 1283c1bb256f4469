package com.sap.engine.services.dc.cm.archive_mng;

/**
 * The repository has no archive for the component asked for.
 */
public class ArchiveNotFoundException extends ArchiveManagementException {

	private static final long serialVersionUID = 1L;

	public ArchiveNotFoundException(String message) {
		super(message);
	}

	public ArchiveNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
