package com.sap.engine.services.ejb3.model.impl;

/**
 * Failure to build, merge or verify the EJB model of a module: a wrong or missing deployment
 * descriptor element or annotation, or an error of reading the module that the builders wrap.
 */
public class ModelException extends Exception {

	private static final long serialVersionUID = 1L;

	public ModelException() {
		super();
	}

	public ModelException(String message) {
		super(message);
	}

	public ModelException(Throwable cause) {
		super(cause);
	}

	public ModelException(String message, Throwable cause) {
		super(message, cause);
	}
}
