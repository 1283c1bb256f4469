package com.sap.engine.library.monitor;

/**
 * A performance node watching a cache: its maximum size and its current and highest usage.
 */
public interface ICacheMonitorNode extends IPerformanceMonitorNode {

	public long getCurrentUsage();

	public double getCurrentUsageInPercent();

	public long getMaxSize();

	public long getMaxUsage();

	public double getMaxUsageInPercent();

	public void setCurrentUsage(long currentUsage);

	public void setMaxSize(long maxSize);
}
