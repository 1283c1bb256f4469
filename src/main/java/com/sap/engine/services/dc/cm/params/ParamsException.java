package com.sap.engine.services.dc.cm.params;

import com.sap.engine.services.dc.cm.CMException;

/**
 * The parameters of the Deploy Controller could not be read or changed.
 */
public class ParamsException extends CMException {

	private static final long serialVersionUID = 2318864153431102533L;

	public ParamsException(String message) {
		super(message);
	}
}
