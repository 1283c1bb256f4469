/*
 * An unchecked exception, thrown by the helper when a component lookup finds no match; its four
 * constructors hand message and cause straight to RuntimeException.
 */
package com.sap.engine.services.sca.standard;

/**
 * Runtime exception to wrap errors in component provisioning.
 * 
 *
 */
public class WrappedException extends RuntimeException {

	private static final long serialVersionUID = 7885585403731728877L;
	
	public WrappedException() {
		super();
	}

	public WrappedException(String aMessage) {
		super(aMessage);
	}

	public WrappedException(Throwable aCause) {
		super(aCause);
	}

	public WrappedException(String aMessage, Throwable aCause) {
		super(aMessage, aCause);
	}

}
