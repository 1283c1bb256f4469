package com.sap.engine.library.monitor;

/**
 * Notified only about unregistration. Value changes reach IValueChangeListener instead.
 */
public interface IMonitorNodeListener {

	/**
	 * This method is called by the MonitorTree when the MasterNode has been unregistered.
	 * Another possibility of being informed is to register an event listener
	 */
	public void unregister();

}
