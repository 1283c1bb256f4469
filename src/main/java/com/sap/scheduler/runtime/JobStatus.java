package com.sap.scheduler.runtime;

/**
 * The status of a job. Its value is what the JOB_STATUS column of the job tables holds.
 */
public final class JobStatus {

	public static final JobStatus UNKNOWN = new JobStatus((short) 0, "UNKNOWN");
	public static final JobStatus STARTING = new JobStatus((short) 1, "STARTING");
	public static final JobStatus RUNNING = new JobStatus((short) 2, "RUNNING");
	public static final JobStatus COMPLETED = new JobStatus((short) 3, "COMPLETED");
	public static final JobStatus ERROR = new JobStatus((short) 4, "ERROR");
	public static final JobStatus CANCELLED = new JobStatus((short) 5, "CANCELLED");
	public static final JobStatus HOLD = new JobStatus((short) 6, "HOLD");
	public static final JobStatus SCHEDULED = new JobStatus((short) 7, "SCHEDULED");

	private static final JobStatus[] ALL = { UNKNOWN, STARTING, RUNNING, COMPLETED, ERROR, CANCELLED, HOLD, SCHEDULED };

	private final short mValue;
	private final String mName;

	private JobStatus(short value, String name) {
		mValue = value;
		mName = name;
	}

	public short value() {
		return mValue;
	}

	/** The status of a stored value. */
	public static JobStatus valueOf(short value) {
		for (int i = 0; i < ALL.length; i++) {
			if (ALL[i].mValue == value) {
				return ALL[i];
			}
		}
		throw new IllegalArgumentException("Unknown job status " + value);
	}

	public String toString() {
		return mName;
	}
}
