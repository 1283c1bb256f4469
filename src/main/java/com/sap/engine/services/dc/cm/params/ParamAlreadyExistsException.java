package com.sap.engine.services.dc.cm.params;

/**
 * A parameter of that name exists already.
 */
public class ParamAlreadyExistsException extends ParamsException {

	private static final long serialVersionUID = -1090846553217734512L;

	public ParamAlreadyExistsException(String message) {
		super(message);
	}
}
