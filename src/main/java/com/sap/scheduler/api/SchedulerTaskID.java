package com.sap.scheduler.api;

import com.sap.scheduler.runtime.AbstractIdentifier;

/**
 * The id of a scheduler task.
 */
public class SchedulerTaskID extends AbstractIdentifier {

	private SchedulerTaskID(byte[] bytes) {
		super(bytes);
	}

	/** The id of the stored bytes. */
	public static SchedulerTaskID parseID(byte[] bytes) {
		return new SchedulerTaskID(bytes);
	}

	/** The id of its string form, the 32 hex digits of its bytes. */
	public static SchedulerTaskID parseID(String id) {
		return new SchedulerTaskID(parseBytes(id));
	}
}
