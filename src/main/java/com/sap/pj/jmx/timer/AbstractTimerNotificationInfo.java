// The JMX library's record of one scheduled timer notification: when it is due, its subclass makes the notification and the timer MBean that
// scheduled it sends it.
package com.sap.pj.jmx.timer;

import java.util.Date;

import javax.management.timer.TimerNotification;

public abstract class AbstractTimerNotificationInfo {

	protected final javax.management.timer.Timer source;
	protected final long delay;
	protected final Date date;
	protected final long period;
	protected final long occurrences;
	protected final String type;
	protected final NumberGenerator sequenceNumberGenerator;
	protected final String msg;
	protected final Integer id;
	protected final Object userData;

	/**
	 * @param source the timer MBean that sends the notification
	 * @param delay milliseconds until the first notification
	 * @param period milliseconds between notifications, 0 for one only
	 * @param occurrences number of notifications, 0 for no limit
	 */
	protected AbstractTimerNotificationInfo(javax.management.timer.Timer source, long delay, Date date, long period,
			long occurrences, String type, NumberGenerator sequenceNumberGenerator, String msg, Integer id, Object userData) {
		this.source = source;
		this.delay = delay;
		this.date = date;
		this.period = period;
		this.occurrences = occurrences;
		this.type = type;
		this.sequenceNumberGenerator = sequenceNumberGenerator;
		this.msg = msg;
		this.id = id;
		this.userData = userData;
	}

	public long getDelay() {
		return delay;
	}

	public long getPeriod() {
		return period;
	}

	public long getOccurences() {
		return occurrences;
	}

	/** Sends the notification of this info, with its user data, from the timer MBean. */
	protected void sendNotification() {
		TimerNotification notification = createNotification();
		notification.setUserData(userData);
		source.sendNotification(notification);
	}

	protected abstract TimerNotification createNotification();

	protected abstract String getDisplayName();
}
