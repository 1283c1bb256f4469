package com.sap.engine.services.dc.cm.utils.filters;

import com.sap.engine.services.dc.cm.CMException;

/**
 * The remote batch filter factory could not create a filter for the given software type.
 */
public class RemoteBatchFilterFactoryException extends CMException {

	private static final long serialVersionUID = 1L;

	public RemoteBatchFilterFactoryException(String message, Throwable cause) {
		super(message, cause);
	}
}
