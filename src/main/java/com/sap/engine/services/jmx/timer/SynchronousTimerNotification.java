package com.sap.engine.services.jmx.timer;

import com.sap.engine.services.jmx.server.SynchronousNotification;

import javax.management.timer.TimerNotification;

/**
 * Timer notification marked synchronous so proxy listeners call the listener directly rather than
 * queueing it.
 */
public class SynchronousTimerNotification extends TimerNotification implements SynchronousNotification {

	public SynchronousTimerNotification(String type, Object source, long sequenceNumber, long timeStamp, String msg, Integer id) {
		super(type, source, sequenceNumber, timeStamp, msg, id);
	}
}
