/*
 * Delivers JMX notifications to a wrapped listener, either directly or through a shared
 * NotificationQueue. Only a notification whose source is the very broadcaster object (an identity
 * check) has its source replaced by the ObjectName before delivery.
 */
package com.sap.engine.services.jmx.server;

import com.sap.pj.jmx.server.ProxyListener;

import javax.management.Notification;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public class AscynchronousProxyListener extends ProxyListener {
	
	private final NotificationQueue queue;
	
	AscynchronousProxyListener(NotificationQueue queue, NotificationListener listener, NotificationBroadcaster broadcaster, ObjectName name) {
		super(listener, broadcaster, name);		
		this.queue = queue;
	}

	public void handleNotification(Notification notification, Object handback) {
		if (notification != null && broadcaster == notification.getSource()) {
			notification.setSource(name);
		}
		// The queue's own attribute-change notifications are synchronous, so they are delivered
		// inline rather than put into the queue whose lock is held when they fire.
		if (notification instanceof SynchronousNotification) {
			// call directly
			listener.handleNotification(notification, handback);			
		} else {
			queue.enqueue(new NotificationQueueItem(notification, listener, handback));
		}
	}
}
