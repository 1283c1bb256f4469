package com.sap.engine.services.monitor.mbeans;

public interface LongMonitorMBean extends PerformanceMBean {
	
	public long getValue();
	public long getMaxValue();
	public long getMinValue();
}
