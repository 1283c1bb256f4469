package com.sap.scheduler.runtime;

/**
 * The jobs a query found, handed out in chunks: the fetched chunk first, then no more. Its state
 * descriptor tells how many jobs the query had handed out with this chunk.
 */
public class JobIterator {

	private Job[] mChunk;
	private final StateDescriptor mState = new StateDescriptor();

	public JobIterator() {
		this(new Job[0]);
	}

	public JobIterator(Job[] chunk) {
		mChunk = chunk;
	}

	public Job[] nextChunk() {
		Job[] chunk = mChunk;
		mChunk = new Job[0];
		return chunk;
	}

	/** The fetched chunk, left in the iterator. */
	public Job[] getJobs() {
		return mChunk;
	}

	public StateDescriptor getStateDescriptor() {
		return mState;
	}
}
