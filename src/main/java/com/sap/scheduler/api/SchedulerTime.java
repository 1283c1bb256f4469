package com.sap.scheduler.api;

import java.util.Date;
import java.util.TimeZone;

/**
 * A point in time of the scheduler, with the time zone it is given in.
 */
public class SchedulerTime {

	private final Date mTime;
	private final TimeZone mTimeZone;

	public SchedulerTime(Date time, TimeZone timeZone) {
		mTime = time;
		mTimeZone = timeZone;
	}

	public Date getTime() {
		return mTime;
	}

	public TimeZone getTimeZone() {
		return mTimeZone;
	}
}
