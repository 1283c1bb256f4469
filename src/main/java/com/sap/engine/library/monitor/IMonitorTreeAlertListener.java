package com.sap.engine.library.monitor;

/**
 * The basic difference of this listener vs. the IMonitorTreeStructureListener is that this alert listener captures
 * alerts resulting not from immediate value reporting, but from historical analysis of monitor trees
 */
public interface IMonitorTreeAlertListener {

	/**
	 * Receives the alerts that nodes hand to IMonitorTreeListenerRegistry.processAlert.
	 */
	public void reactOnMonitorTreeAlert(IMonitorTreeAlertEvent anAlert);
	
}
