/*
 * Checked exception through which a service module reports that its start or stop failed, with or
 * without a cause.
 */
package com.sap.engine.services.ejb3.svc;

public class ServiceModuleException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceModuleException() {
		
		super();
	}

	public ServiceModuleException(String msg) {
		super(msg);
	}

	public ServiceModuleException(String msg, Throwable cause) {
		super(msg, cause);
	}
	
	public ServiceModuleException(Throwable cause) {
		super(cause);
	}
}
