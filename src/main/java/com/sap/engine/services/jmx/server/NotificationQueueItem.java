/*
 * Pairs a notification with its target listener and handback so that a dispatcher thread can
 * deliver it later through process.
 */
package com.sap.engine.services.jmx.server;

import javax.management.Notification;
import javax.management.NotificationListener;

public class NotificationQueueItem {
	
	private Notification notification;
	private NotificationListener listener;
	private Object handback;
	
	NotificationQueueItem(Notification notification,
			NotificationListener listener, Object handback) {
		this.notification = notification;		
		this.listener = listener;
        this.handback = handback;
	}
	
	/**
	 * Exceptions from the listener propagate to NotificationQueue.process, which logs them.
	 */
	void process() {
		listener.handleNotification(notification, handback);
	}
	
	/**
	 * Used in the queue's log messages; null fields print as "null" through StringBuffer.append.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[ JMX queue item");
		sb.append(" |");
		sb.append(" notification: ");
		sb.append(notification);		
		sb.append(" listener: ");
		sb.append(listener);
		sb.append(" handback: ");
		sb.append(handback);
		sb.append(" ]");
		return sb.toString();
	}

}
