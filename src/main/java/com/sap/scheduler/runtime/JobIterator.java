package com.sap.scheduler.runtime;

/**
 * The jobs a query found, handed out in chunks: the fetched chunk first, then no more.
 */
public class JobIterator {

	private Job[] mChunk;

	public JobIterator(Job[] chunk) {
		mChunk = chunk;
	}

	public Job[] nextChunk() {
		Job[] chunk = mChunk;
		mChunk = new Job[0];
		return chunk;
	}
}
