/*
 * Callback receiving a HandlerExceptionEvent through exceptionThrown, as a tracing listener.
 */
package com.sap.engine.library.bytecode.tracing.event;

public interface HandlerExceptionListener extends TracingListener {

	public void exceptionThrown(HandlerExceptionEvent event);
}
