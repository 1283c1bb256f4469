package com.sap.engine.services.monitor.mbeans;

import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.timer.TimerNotification;

/**
 * Lets through only the notifications of one timer notification id (the id the JMX timer gave
 * when the notification was added). A filter made with no id lets none through.
 */
public class TimerFilter implements NotificationFilter {

	private final Integer notificationId;

	public TimerFilter(Integer notificationId) {
		this.notificationId = notificationId;
	}

	public boolean isNotificationEnabled(Notification notification) {
		return notificationId != null && notification instanceof TimerNotification
				&& notificationId.equals(((TimerNotification) notification).getNotificationID());
	}
}
