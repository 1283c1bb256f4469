package com.sap.engine.services.dc.repo.migration;

import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * The migration data of the repository could not be read or written.
 */
public class MigrationException extends DCBaseException {

	private static final long serialVersionUID = 12637442925765L;

	public MigrationException(String message, Throwable cause) {
		super(message, cause);
	}
}
