/*
 * Setters through which a pool monitor receives its size limits, initial size, increment, current
 * size and count of objects in use.
 */
package com.sap.engine.services.monitor.mbeans;

public interface IPoolMonitor {
	
	public void setMinPoolSize(int minPoolSize);
	public void setMaxPoolSize(int maxPoolSize);
	public void setInitialPoolSize(int initialPoolSize);
	public void setIncrementSize(int incrementSize);
	public void setCurrentPoolSize(int currentPoolSize);
	public void setNumberOfCurrentUsedObjects(int numberOfCurrentUsedObjects);
}
