package com.sap.scheduler.runtime;

/**
 * A subscriber of the runtime's events: the events of the types its filters name go to its
 * acceptor; a persistent one keeps them in the database as well.
 */
public class EventSubscriber {

	private final SubscriberID mId;
	private final EventAcceptor mAcceptor;
	private final String[] mFilters;
	private final boolean mPersistent;

	public EventSubscriber(SubscriberID id, EventAcceptor acceptor, String[] filters, boolean persistent) {
		mId = id;
		mAcceptor = acceptor;
		mFilters = filters;
		mPersistent = persistent;
	}

	public EventAcceptor getAcceptor() {
		return mAcceptor;
	}

	public String[] getFilters() {
		return mFilters;
	}
}
