/*
 * Base for cross messages that run as Runnable tasks: run hands off to the subclass's execute, and
 * an execution monitor can be attached and read back.
 */
package com.sap.engine.interfaces.cross;

import com.sap.engine.frame.core.thread.execution.ExecutionMonitor;

public abstract class AbstractCrossMessage implements CrossMessage, Runnable {
	private ExecutionMonitor monitor = null;

	public abstract void execute();
	public abstract int getProtocol();
	public final void setExecutionMonitor(ExecutionMonitor monitor) {
		this.monitor = monitor;
	}
	public final ExecutionMonitor getExecutionMonitor(){
		return monitor;
	}
	public final void run(){
		execute();
	}
}
