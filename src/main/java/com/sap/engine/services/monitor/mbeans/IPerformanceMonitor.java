/*
 * Adds the performance settings to the IMonitor contract: thresholds, alerting on red, and history
 * recording.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IThresholds;

public interface IPerformanceMonitor extends IMonitor {
		
	public void setThresholds(IThresholds thresholds);	
	public void setAlertOnRed(boolean alertOnRed);
	
	public void setHistory(boolean isEnabled, int historyRecordsNumber, boolean rollOverHistory);	
}
