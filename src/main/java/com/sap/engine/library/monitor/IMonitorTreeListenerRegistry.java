package com.sap.engine.library.monitor;

/**
 * Keeps structure listeners and alert listeners separately. Registering for one kind does not
 * subscribe to the other, and each kind has its own unregister call.
 */
public interface IMonitorTreeListenerRegistry {

	public void registerStructureChangeListener(IMonitorTreeStructureListener listener);

	public void unregisterStructureChangeListener(IMonitorTreeStructureListener listener);

	public void registerAlertListener(IMonitorTreeAlertListener listener);

	public void unregisterAlertListener(IMonitorTreeAlertListener listener);

	/**
	 * MonitorNodes use this method in order to propagate alert events to interested listeners
	 * 
	 * @param anAlertEvent
	 */
	public void processAlert(IMonitorTreeAlertEvent anAlertEvent);

	/**
	 * MonitorNodes use this method in order to propagate their structure change to interested listeners
	 * 
	 * @param aStructureChangeEvent
	 */
	public void processStructureChange(IMonitorTreeStructureChangeEvent aStructureChangeEvent);

}
