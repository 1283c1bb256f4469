/*
 * Stand-in for the checked exception base class of the exchange infrastructure's utility library (an
 * outside library): a message (plain or a BabelMessage) and a root cause, which may also be set
 * after construction.
 */
package com.sap.aii.util.misc.api;

public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;

	private Throwable rootCause;

	public BaseException() {
		super();
	}

	public BaseException(Throwable rootCause) {
		super(rootCause == null ? null : rootCause.toString());
		this.rootCause = rootCause;
	}

	public BaseException(String msg) {
		super(msg);
	}

	public BaseException(String msg, Throwable rootCause) {
		super(msg);
		this.rootCause = rootCause;
	}

	public BaseException(BabelMessage babelMessage) {
		this(babelMessage == null ? null : babelMessage.toString());
	}

	public BaseException(BabelMessage babelMessage, Throwable rootCause) {
		this(babelMessage == null ? null : babelMessage.toString(), rootCause);
	}

	public Throwable getRootCause() {
		return rootCause;
	}

	public void setRootCause(Throwable rootCause) {
		this.rootCause = rootCause;
	}

	public Throwable getCause() {
		return rootCause;
	}
}
