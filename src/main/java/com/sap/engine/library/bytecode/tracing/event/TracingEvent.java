/*
 * Base event whose source is always the Tracer class object and which records its creation time in
 * milliseconds.
 */
package com.sap.engine.library.bytecode.tracing.event;

import com.sap.engine.library.bytecode.tracing.Tracer;

import java.util.EventObject;

abstract class TracingEvent extends EventObject {

	private long when;

	protected TracingEvent() {
		super(Tracer.class);
		when = System.currentTimeMillis();
	}

	public long getWhen() {
		return when;
	}
}
