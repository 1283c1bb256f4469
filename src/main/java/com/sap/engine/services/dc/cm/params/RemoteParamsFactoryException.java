package com.sap.engine.services.dc.cm.params;

import com.sap.engine.services.dc.cm.CMException;

/**
 * A parameter or the parameter manager could not be created.
 */
public class RemoteParamsFactoryException extends CMException {

	private static final long serialVersionUID = -3733361340932451174L;

	public RemoteParamsFactoryException(String message) {
		super(message);
	}
}
