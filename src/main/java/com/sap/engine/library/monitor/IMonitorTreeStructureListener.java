package com.sap.engine.library.monitor;

/**
 * The interface for the observer of the MonitorTree structure. By registering
 * at the MonitorTreeListenerRegistry, you will be informed about structure
 * modifications of all MonitorObjects
 */
public interface IMonitorTreeStructureListener {

	/**
	 * Receives the events that nodes hand to the registry's processStructureChange.
	 */
	public void reactOnMonitorTreeStructureChange(IMonitorTreeStructureChangeEvent anEvent);
}
