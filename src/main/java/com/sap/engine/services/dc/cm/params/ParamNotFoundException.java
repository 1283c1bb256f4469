package com.sap.engine.services.dc.cm.params;

/**
 * There is no parameter of that name.
 */
public class ParamNotFoundException extends ParamsException {

	private static final long serialVersionUID = 5516237651372961019L;

	public ParamNotFoundException(String message) {
		super(message);
	}
}
