/*
 * Final TracingHandler subclass that adds nothing, so all of its behaviour is inherited unchanged.
 */
package com.sap.engine.library.bytecode.tracing.handlers;

import com.sap.engine.library.bytecode.tracing.TracingHandler;

public final class BreakpointTracingHandler extends TracingHandler {
}
