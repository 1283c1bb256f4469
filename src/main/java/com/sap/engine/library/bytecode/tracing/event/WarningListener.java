/*
 * Callback receiving a WarningEvent through warningIssued, as a tracing listener.
 */
package com.sap.engine.library.bytecode.tracing.event;

public interface WarningListener extends TracingListener {

	public void warningIssued(WarningEvent event);
}
