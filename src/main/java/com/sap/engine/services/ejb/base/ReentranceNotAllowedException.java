/*
 * Unchecked EJBException subtype whose four constructors pass the message, the cause or both to
 * the matching EJBException constructors.
 */
package com.sap.engine.services.ejb.base;

import javax.ejb.EJBException;

public class ReentranceNotAllowedException extends EJBException {
	public ReentranceNotAllowedException() {
		super();
	}

	public ReentranceNotAllowedException(String arg0) {
		super(arg0);
	}

	public ReentranceNotAllowedException(Exception arg0) {
		super(arg0);
	}

	public ReentranceNotAllowedException(String arg0, Exception arg1) {
		super(arg0, arg1);
	}

}
