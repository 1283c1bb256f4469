package com.sap.engine.services.monitor.mbeans;

public interface IntegerMonitorMBean extends PerformanceMBean {

	public int getValue();
	public int getMaxValue();
	public int getMinValue();
}
