/*
 * Each constructor only forwards its message, reason code, argument or root cause to DSRException.
 */
package com.sap.engine.services.dsr;

public final class UnsupportedActionTypeException extends DSRException {
	
	public UnsupportedActionTypeException(String reason){
		super(reason);
	}
	
	public UnsupportedActionTypeException(int reason, Object argument){
		super(reason, argument);
	}
	
	public UnsupportedActionTypeException(int reason, Object[] argument, Throwable rootCause){
		super(reason, argument, rootCause);
	}
}
