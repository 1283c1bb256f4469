/*
 * Checked wrapper around an underlying exception, declared by LockingFacade's lock and unlock.
 */
package com.sap.engine.services.ejb3.facades.internal;

public class LockingException extends Exception {

	private static final long serialVersionUID = -7934026039841489126L;

	public LockingException(Exception ex) {

		super(ex);
	}

}
