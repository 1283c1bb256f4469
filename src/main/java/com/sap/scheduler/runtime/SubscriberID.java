package com.sap.scheduler.runtime;

/**
 * The id of an event subscriber.
 */
public class SubscriberID extends AbstractIdentifier {

	private SubscriberID(byte[] bytes) {
		super(bytes);
	}

	/** The id of the stored bytes. */
	public static SubscriberID parseID(byte[] bytes) {
		return new SubscriberID(bytes);
	}
}
