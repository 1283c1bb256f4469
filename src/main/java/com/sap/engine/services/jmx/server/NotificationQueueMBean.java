/*
 * Management view of the notification queue's current size, current thread count and thread usage.
 */
package com.sap.engine.services.jmx.server;

public interface NotificationQueueMBean {

	public int getNotificationQueueCurrentSize();
	
	public int getNotificationQueueCurrentThreads();
	
	public int getNotificationQueueThreadUsage();
}
