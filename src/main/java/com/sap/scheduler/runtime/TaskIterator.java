package com.sap.scheduler.runtime;

import com.sap.scheduler.api.SchedulerTask;

/**
 * The scheduler tasks a query found, handed out in chunks: the fetched chunk first, then no more.
 * Its state descriptor tells how many tasks the query had handed out with this chunk.
 */
public class TaskIterator {

	private SchedulerTask[] mChunk;
	private final StateDescriptor mState = new StateDescriptor();

	public TaskIterator() {
		this(new SchedulerTask[0]);
	}

	public TaskIterator(SchedulerTask[] chunk) {
		mChunk = chunk;
	}

	public SchedulerTask[] nextChunk() {
		SchedulerTask[] chunk = mChunk;
		mChunk = new SchedulerTask[0];
		return chunk;
	}

	public StateDescriptor getStateDescriptor() {
		return mState;
	}
}
