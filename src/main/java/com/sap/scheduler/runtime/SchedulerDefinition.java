package com.sap.scheduler.runtime;

/**
 * A scheduler known to the runtime (a row of BC_JOB_SCHEDULERS): its id, name, user, description,
 * the subscriber of its events and how long it may stay inactive.
 */
public class SchedulerDefinition {

	private final SchedulerID mId;
	private final String mName;
	private final String mUser;
	private final String mDescription;
	private final SubscriberID mSubscriberId;
	private final long mInactivityGracePeriod;

	public SchedulerDefinition(SchedulerID id, String name, String user, String description, SubscriberID subscriberId, long inactivityGracePeriod) {
		mId = id;
		mName = name;
		mUser = user;
		mDescription = description;
		mSubscriberId = subscriberId;
		mInactivityGracePeriod = inactivityGracePeriod;
	}

	public SchedulerID getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public String getUser() {
		return mUser;
	}

	public String getDescription() {
		return mDescription;
	}

	public SubscriberID getSubscriberId() {
		return mSubscriberId;
	}

	public long getInactivityGracePeriod() {
		return mInactivityGracePeriod;
	}
}
