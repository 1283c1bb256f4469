/*
 * Holds one listener's schedule: the initial delay, the repeat interval, the remaining runs, the
 * next due time and the queue slot. TimeoutManagerImpl reads and changes these fields under its
 * own lock. It also calls the listener through wrappers that log failures so they do not stop the
 * eviction thread.
 */
package com.sap.engine.cache.job;

import com.sap.util.cache.log.CacheLocation;
import com.sap.util.cache.log.Logging;
import com.sap.util.cache.spi.storage.TimeoutListener;

/**
 * Stores timeout data information.
 * 
 */
final class TimeoutNode {

	private static final CacheLocation LOCATION = Logging.getLocation(TimeoutNode.class
			.getName());
    /** The synchronous timeout listener that is called when the timeout expires.*/
	final TimeoutListener work;
	/**
	 * Milliseconds before the first call, also used by a refresh before the first run.
	 */
	final long delay;
	/**
	 * A value greater than zero makes the node repeat at this interval. Zero or less means it runs
	 * once.
	 */
	long repeat = -1L;
	/** remaining number of executions (decreased 1 by 1 while > 1; 0 means unlimited)*/
	long occurrences = 0L;
	/** time stamp in milliseconds*/
	long nextCallTime = 0L;
	/** position in the priority queue, negative if not queued*/
	int queuePosition = -1;
	/** is the job cancelled / disabled?*/
	boolean isCancel = false;
	/**
	 * Set to true after the first run, which makes a refresh use repeat instead of delay.
	 */
	boolean repeatState = false;
    
	public TimeoutNode(
			final TimeoutListener work, 
			final long delay,
			final long repeat,
			final long occurrences,
			final long nextCallTime
			) {
		this.work = work;
		this.delay = delay;
		this.repeat = repeat;
		this.occurrences = occurrences;
		this.nextCallTime = nextCallTime;
		this.queuePosition = -1;
		this.isCancel = false;
		this.repeatState = false;
	}
    
	//$JL-EXC$
	final void synchronousRun() {
		try {
			this.work.timeout();
		} catch (RuntimeException re) {
			if(LOCATION.beLogged(400)) {
				LOCATION.traceThrowableT(400, "", re);
			}
		} catch (ThreadDeath td) {
			throw td;
		} catch (OutOfMemoryError oome) {
			throw oome;
		} catch (Throwable t) {
			if(LOCATION.beLogged(400)) {
				LOCATION.traceThrowableT(400, "", t);
			}
		} 
	}
	
	/**
	 * When check throws a logged exception, the result stays true, so the listener is still
	 * called.
	 */
	final boolean check() {
		boolean result = true;
		try {
			result =  this.work.check();
		} catch (RuntimeException e) {
			if(LOCATION.beLogged(400)) {
				LOCATION.traceThrowableT(400, "", e);
			}
		} catch (ThreadDeath td) {
			throw td;
		} catch (OutOfMemoryError oome) {
			throw oome;
		} catch (Throwable t) {
			if(LOCATION.beLogged(400)) {
				LOCATION.traceThrowableT(400, "", t);
			}
		} 
		return result;
	}

	@Override
	public String toString() {
		// The values are printed as raw numbers, and the node and listener are shown by class name
		// and hex hash code.
		return String.format(
				"TimeoutNode@%s {work [%s@%s],%n\tnextCallTime [%d], queuePosition [%d],"
				+ "%n\tdelay [%d], repeat [%d], occurrences [%d],%n\trepeatState [%s], isCancel [%s]}",
				Integer.toHexString(this.hashCode()),
				this.work.getClass().getName(), Integer.toHexString(this.work.hashCode()), this.nextCallTime,
				this.queuePosition, this.delay, this.repeat, this.occurrences, this.repeatState, this.isCancel);
	}
}
