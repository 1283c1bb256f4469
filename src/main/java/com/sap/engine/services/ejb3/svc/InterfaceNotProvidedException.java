/*
 * Unchecked exception that getProvidedInterface throws when no started module has registered the
 * requested interface.
 */
package com.sap.engine.services.ejb3.svc;

public class InterfaceNotProvidedException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;

	public InterfaceNotProvidedException() {
		super();
	}
	
	public InterfaceNotProvidedException(String msg) {
		super(msg);
	}
	
}
