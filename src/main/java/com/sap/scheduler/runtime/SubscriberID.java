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

	/** The id of its string form, the 32 hex digits of its bytes. */
	public static SubscriberID parseID(String id) {
		return new SubscriberID(parseBytes(id));
	}
}
