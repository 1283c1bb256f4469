package com.sap.engine.services.dc.repo.explorer;

import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * The repository explorer could not be created or could not answer.
 */
public class RepositoryExploringException extends DCBaseException {

	private static final long serialVersionUID = 12923673668688L;

	public RepositoryExploringException(String message, Throwable cause) {
		super(message, cause);
	}
}
