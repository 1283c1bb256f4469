package com.sap.engine.library.monitor;

/**
 * Declares no members of its own beyond registerNodeListener, which has the same signature here as
 * in IMonitorNode.
 */
public interface IAttributeMonitorNode extends IMonitorNode {

	/**
	 * Registers a listener that will be notified by the MonitorTree when other
	 * conditions occur than a value change. These conditions include MasterNode
	 * unregistering and Monitor thread starting.
	 */
	public void registerNodeListener(IMonitorNodeListener listener);

}
