package com.sap.engine.services.dc.cm.archive_mng;

import com.sap.engine.services.dc.cm.CMException;

/**
 * The failure of an operation of the archive manager, which travels to remote callers.
 */
public class ArchiveManagementException extends CMException {

	private static final long serialVersionUID = 1L;

	public ArchiveManagementException(String message) {
		super(message);
	}

	public ArchiveManagementException(String message, Throwable cause) {
		super(message, cause);
	}
}
