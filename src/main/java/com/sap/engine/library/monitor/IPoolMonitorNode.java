package com.sap.engine.library.monitor;

/**
 * A performance node watching a pool: its sizes and the number of objects currently used, the
 * latter checked against the thresholds.
 */
public interface IPoolMonitorNode extends IPerformanceMonitorNode {

	public int getMaxPoolSize();

	public int getCurrentPoolSize();

	public int getNumberOfCurrentUsedObjects();

	public int getMaxNumberOfCurrentUsedObjects();

	public int getMinNumberOfCurrentUsedObjects();

	public int getMinPoolSize();

	public int getInitialPoolSize();

	public int getIncrementSize();

	public void setNumberOfCurrentUsedObjects(int number);

	public void setMinPoolSize(int minPoolSize);

	public void setInitialPoolSize(int initialPoolSize);

	public void setIncrementSize(int incrementSize);

	public void setMaxPoolSize(int maxPoolSize);

	public void setCurrentPoolSize(int currentPoolSize);
}
