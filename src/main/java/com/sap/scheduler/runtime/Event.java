package com.sap.scheduler.runtime;

import java.util.Date;

/**
 * An event of the scheduler runtime (such as "com.sap.scheduler.runtime.JobFinished"), with its
 * parameter (the job's id), an additional parameter (the job's end status) and the time it was
 * raised.
 */
public class Event {

	private final String mType;
	private final String mParameter;
	private final String mAdditionalParameter;
	private final Date mRaisedDate;

	public Event(String type, String parameter, String additionalParameter, Date raisedDate) {
		mType = type;
		mParameter = parameter;
		mAdditionalParameter = additionalParameter;
		mRaisedDate = raisedDate;
	}

	public String getType() {
		return mType;
	}

	public String getParameter() {
		return mParameter;
	}

	public String getAdditionalParameter() {
		return mAdditionalParameter;
	}
}
