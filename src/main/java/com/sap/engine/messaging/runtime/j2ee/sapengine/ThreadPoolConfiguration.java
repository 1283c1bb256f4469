package com.sap.engine.messaging.runtime.j2ee.sapengine;

/**
 * 
 * <br><br> Holds the configuration of thread pools for work execution.
 */
public class ThreadPoolConfiguration {

	/**
	 * Size and active state are mutable after construction; the name is fixed.
	 */
	private String threadPoolName;
	private int threadPoolSize;
	private boolean active;	
	
	/**
	 * Constructor for class 
	 * @param name - The name of the Thread Pool
	 * @param size - The size of the Thread Pool
	 * @param on - Specifies whether the Thread Pool is active or not
	 */
	public ThreadPoolConfiguration (String name, int size, boolean on) {
		threadPoolName = name;
		threadPoolSize = size;
		active = on;
	}
	
	/** 
	 * Returns the name of the Pool
	 * @return String
	 */
	public String getThreadPoolName() {
		return threadPoolName;
	}
	
	/** 
	 * Returns the size of the Pool
	 * @return int
	 */
	public int getThreadPoolSize() {
		return threadPoolSize;
	}
	
	/** 
     * Checks if the Pool is activated
     * @return boolean
     */
	public boolean isActive() {
		return active;
	}
	
	/**
	 * No range check is made, so zero or negative sizes are stored as given.
	 */
	public void setThreadPoolSize(int threadPoolSize) {
		this.threadPoolSize = threadPoolSize;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
}
