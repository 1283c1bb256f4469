/*
 * Each constructor passes its message, reason code, argument or root cause straight to
 * DSRException, adding no state.
 */
package com.sap.engine.services.dsr;

public final class UnsupportedComponentException extends DSRException {

	public UnsupportedComponentException(String _message) {
		super(_message);
	}
		
	public UnsupportedComponentException(int reason){
		super(reason);
	}

	public UnsupportedComponentException(int reason, Object argument){
		super(reason, argument);
	}

	public UnsupportedComponentException(Throwable rootCause){
		super(rootCause);
	}
}
