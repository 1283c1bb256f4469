package com.sap.engine.services.dc.repo;

import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * The repository of deployed components could not be read or written.
 */
public class RepositoryException extends DCBaseException {

	private static final long serialVersionUID = 7196843588843L;

	public RepositoryException(String message, Throwable cause) {
		super(message, cause);
	}

	public RepositoryException(String patternKey, Object[] parameters) {
		super(patternKey, parameters);
	}

	public RepositoryException(String patternKey, Object[] parameters, Throwable cause) {
		super(patternKey, parameters, cause);
	}
}
