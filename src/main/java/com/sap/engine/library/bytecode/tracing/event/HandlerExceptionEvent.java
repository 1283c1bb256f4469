/*
 * Carries a Throwable and a description, both fixed at construction, on top of the timestamp
 * TracingEvent records.
 */
package com.sap.engine.library.bytecode.tracing.event;

public final class HandlerExceptionEvent extends TracingEvent {

	private final Throwable throwable;
	private final String description;

	public HandlerExceptionEvent(String description, Throwable throwable) {
		this.description = description;
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public String getDescription() {
		return description;
	}
}
