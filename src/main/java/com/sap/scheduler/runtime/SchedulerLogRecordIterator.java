package com.sap.scheduler.runtime;

import java.util.Date;

/**
 * The records of a job's log, read in chunks: the chunk read, and the position of the last record
 * read, after which the next chunk starts (-1 before the first).
 */
public class SchedulerLogRecordIterator {

	private final Record[] mRecords;
	private final long mPosition;

	public SchedulerLogRecordIterator(Record[] records, long position) {
		mRecords = records;
		mPosition = position;
	}

	public Record[] getRecords() {
		return mRecords;
	}

	public long getPosition() {
		return mPosition;
	}

	/** A record of a job's log: its message, its time and its severity. */
	public static class Record {

		private final String mMessage;
		private final Date mTime;
		private final int mSeverity;

		public Record(String message, Date time, int severity) {
			mMessage = message;
			mTime = time;
			mSeverity = severity;
		}

		public String getMessage() {
			return mMessage;
		}

		public Date getTime() {
			return mTime;
		}

		public int getSeverity() {
			return mSeverity;
		}
	}
}
