/*
 * Passes only those MBean server notifications whose MBean name equals the name given at
 * construction, so a listener registered with this filter hears about one MBean's registration
 * events.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.services.jmx.server.LocalMBeanServerNotificationFilter;

import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.ObjectName;

/**
 *         MBean server notification filter that only lets through notifications
 *         concerning the given MBean.
 */
public final class ResourceMBeanFilter implements LocalMBeanServerNotificationFilter, NotificationFilter {

	private ObjectName resourceName;

	public ResourceMBeanFilter(ObjectName resourceName) {
		this.resourceName = resourceName;
	}

	public boolean isNotificationEnabled(Notification notification) {
		// Notifications are cast to MBeanServerNotification, so any other notification type throws
		// ClassCastException here.
		if (((MBeanServerNotification) notification).getMBeanName().equals(resourceName)) {
			return true;
		}
		return false;
	}
}
