package com.sap.scheduler.api;

/**
 * A filter of a scheduler task: a run of the task whose time lies between the filter's start and
 * end time (both included) is left out.
 */
public class Filter {

	private final SchedulerTime mStartTime;
	private final SchedulerTime mEndTime;

	public Filter(SchedulerTime startTime, SchedulerTime endTime) {
		mStartTime = startTime;
		mEndTime = endTime;
	}

	public SchedulerTime getStartTime() {
		return mStartTime;
	}

	public SchedulerTime getEndTime() {
		return mEndTime;
	}

	/** Whether a run at that time is left out. */
	public boolean filters(long time) {
		return time >= mStartTime.getTime().getTime() && time <= mEndTime.getTime().getTime();
	}
}
