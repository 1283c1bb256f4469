package com.sap.scheduler.runtime;

/**
 * The id of a job.
 */
public class JobID extends AbstractIdentifier {

	private JobID(byte[] bytes) {
		super(bytes);
	}

	/** The id of the stored bytes. */
	public static JobID parseID(byte[] bytes) {
		return new JobID(bytes);
	}

	/** The id of its string form, the 32 hex digits of its bytes. */
	public static JobID parseID(String id) {
		return new JobID(parseBytes(id));
	}
}
