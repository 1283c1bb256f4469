// The JMX library's scheduler of timer notifications: a timer MBean hands each notification it is to send to it; the server plugs in its own.
package com.sap.pj.jmx.timer;

import java.util.Date;

public interface Timer {

	/** Schedules the notification of the info. */
	public void addNotification(AbstractTimerNotificationInfo info);

	/** Cancels the notification of the info. */
	public void removeNotification(AbstractTimerNotificationInfo info);

	/** Creates the info of a notification that the timer MBean is to send. */
	public AbstractTimerNotificationInfo createNotificationInfo(javax.management.timer.Timer timer, long delay, Date date, long period, long occurences, String type, NumberGenerator sequenceNumberGenerator, String msg, Integer id, Object userData);
}
