package com.sap.scheduler.runtime;

import com.sap.scheduler.api.SchedulerTask;

/**
 * The scheduler tasks a query found, handed out in chunks: the fetched chunk first, then no more.
 */
public class TaskIterator {

	private SchedulerTask[] mChunk;

	public TaskIterator(SchedulerTask[] chunk) {
		mChunk = chunk;
	}

	public SchedulerTask[] nextChunk() {
		SchedulerTask[] chunk = mChunk;
		mChunk = new SchedulerTask[0];
		return chunk;
	}
}
