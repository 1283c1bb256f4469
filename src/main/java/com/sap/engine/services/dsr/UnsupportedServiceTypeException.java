/*
 * Both constructors forward to DSRException: a plain message, or a reason code with arguments and
 * cause.
 */
package com.sap.engine.services.dsr;

public final class UnsupportedServiceTypeException extends DSRException {

	public UnsupportedServiceTypeException(String s){
		super(s);
	}

	public UnsupportedServiceTypeException(int reason, Object[] i, Throwable rootCause){
		super(reason, i, rootCause);
	}
}
