package com.sap.pj.jmx.server;

import javax.management.Notification;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Stands between an MBean that broadcasts notifications and a listener added through the MBean
 * server under the MBean's name: a notification whose source is the MBean object itself reaches
 * the listener with the MBean's name as its source. This one delivers on the sender's thread;
 * a {@link ProxyListenerFactory} may make others.
 */
public class ProxyListener implements NotificationListener {

	protected final NotificationListener listener;

	protected final NotificationBroadcaster broadcaster;

	protected final ObjectName name;

	public ProxyListener(NotificationListener listener, NotificationBroadcaster broadcaster, ObjectName name) {
		this.listener = listener;
		this.broadcaster = broadcaster;
		this.name = name;
	}

	public void handleNotification(Notification notification, Object handback) {
		if (notification != null && broadcaster == notification.getSource()) {
			notification.setSource(name);
		}
		listener.handleNotification(notification, handback);
	}
}
