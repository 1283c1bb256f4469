package com.sap.engine.services.dc.cm.archive_mng;

/**
 * The component is known to the repository, but its archive was not stored.
 */
public class SduNotStoredException extends ArchiveManagementException {

	private static final long serialVersionUID = 1L;

	public SduNotStoredException(String message) {
		super(message);
	}

	public SduNotStoredException(String message, Throwable cause) {
		super(message, cause);
	}
}
