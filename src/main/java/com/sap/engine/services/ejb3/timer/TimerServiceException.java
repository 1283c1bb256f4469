/*
 * Checked exception for failed timer service operations, built from a message, a cause, both or
 * neither.
 */
package com.sap.engine.services.ejb3.timer;

/**
 * thrown when service exceptions arise
 *
 */
public class TimerServiceException extends Exception {

	public TimerServiceException() {
		super();
	}
	
	public TimerServiceException(String msg) {
		super(msg);
	}
	
	public TimerServiceException(Throwable t) {
		super(t);
	}
	
	public TimerServiceException(String msg, Throwable t) {
		super(msg, t);
	}	
}
