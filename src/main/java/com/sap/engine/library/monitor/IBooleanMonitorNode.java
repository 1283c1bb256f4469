package com.sap.engine.library.monitor;

/**
 * A node reporting a boolean value and how long it has been true and false.
 */
public interface IBooleanMonitorNode extends IMonitorNode {

	public boolean getValue();

	public long getTimeOnTrueInMilliseconds();

	public long getTimeOnFalseInMilliseconds();
}
