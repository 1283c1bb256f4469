package com.sap.engine.library.monitor;

/**
 * A monitor node that carries general properties (alert severity, alert counts, warm-up and
 * deactivation times, heartbeat alert).
 */
public interface IMonitorNodeExtended extends IMonitorNode {

	public void setGeneralProperties(IGeneralProperties generalProperties) throws MonitorException;

	public IGeneralProperties getGeneralProperties();
}
