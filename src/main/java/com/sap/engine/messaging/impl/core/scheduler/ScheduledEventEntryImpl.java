package com.sap.engine.messaging.impl.core.scheduler;

import com.sap.engine.interfaces.messaging.spi.TimedEvent;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * Implements a scheduler entry that contains the point of time of a scheduled event and the scheduled event itself.
 */
public class ScheduledEventEntryImpl 
{
	private static final String VERSION_ID
		= "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/scheduler/ScheduledEventEntryImpl.java#1 $";

	private static final Trace TRACE = new Trace(VERSION_ID);

	/**
	 * The time is stored alongside the event, but the scheduler orders entries by its own map key,
	 * so this value need not match the key the entry is filed under.
	 */
	private final Long time;
	/**
	 * This class does not override equals or hashCode, so a set of entries compares them by
	 * identity; unschedule instead matches on the contained event's equals.
	 */
	private final TimedEvent event;

	/**
	 * Constructor.
	 * 
	 * @param time the point of time when the event is to be run.
	 * @param event the event that is to be run
	 */
	public ScheduledEventEntryImpl(Long time, TimedEvent event) {
		final String SIGNATURE = "ScheduledEventEntryImpl(Long, TimedEvent)";
		TRACE.entering(SIGNATURE, time, event);
		this.time = time;
		this.event = event;
		TRACE.exiting(SIGNATURE);
	}
	/**
	 * return this entry's schedule time to run
	 */
	public Long getScheduleTime() {
		final String SIGNATURE = "getScheduleTime()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, time);
		return time;
	}
	/**
	 * return this entry's event 
	 */
	public TimedEvent getEvent() {
		final String SIGNATURE = "getEvent()";
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, event);
		return event;
	}
}
