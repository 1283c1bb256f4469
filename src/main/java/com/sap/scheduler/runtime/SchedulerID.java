package com.sap.scheduler.runtime;

/**
 * The id of a scheduler.
 */
public class SchedulerID extends AbstractIdentifier {

	private SchedulerID(byte[] bytes) {
		super(bytes);
	}

	/** The id of the stored bytes. */
	public static SchedulerID parseID(byte[] bytes) {
		return new SchedulerID(bytes);
	}

	/** The id of its string form, the 32 hex digits of its bytes. */
	public static SchedulerID parseID(String id) {
		return new SchedulerID(parseBytes(id));
	}
}
