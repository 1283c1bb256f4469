package com.sap.engine.library.bytecode.tracing.event;

/**
 * A warning of the tracer, with a text saying what it is about; passed to the WarningListeners.
 */
public final class WarningEvent extends TracingEvent {

	private final String message;

	public WarningEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
