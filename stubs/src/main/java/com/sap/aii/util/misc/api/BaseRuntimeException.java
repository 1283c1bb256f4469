/*
 * Stand-in for the runtime exception base class of the exchange infrastructure's utility library (an
 * outside library): a message (plain or a BabelMessage) and a root cause.
 */
package com.sap.aii.util.misc.api;

public class BaseRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private Throwable rootCause;

	public BaseRuntimeException() {
		super();
	}

	public BaseRuntimeException(Throwable rootCause) {
		super(rootCause == null ? null : rootCause.toString());
		this.rootCause = rootCause;
	}

	public BaseRuntimeException(String msg) {
		super(msg);
	}

	public BaseRuntimeException(String msg, Throwable rootCause) {
		super(msg);
		this.rootCause = rootCause;
	}

	public BaseRuntimeException(BabelMessage babelMessage) {
		this(babelMessage == null ? null : babelMessage.toString());
	}

	public BaseRuntimeException(BabelMessage babelMessage, Throwable rootCause) {
		this(babelMessage == null ? null : babelMessage.toString(), rootCause);
	}

	public Throwable getCause() {
		return rootCause;
	}
}
