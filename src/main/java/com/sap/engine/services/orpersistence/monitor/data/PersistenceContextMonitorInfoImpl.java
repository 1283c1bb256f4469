/*
 * Holds the monitor figures of one persistence context: a managed-entity count that callers
 * overwrite, an operation count they add to, a start time the caller supplies, and a lifetime
 * measured from construction. Each counter is an AtomicLong, so updates from several threads are
 * not lost.
 */
package com.sap.engine.services.orpersistence.monitor.data;

import java.util.concurrent.atomic.AtomicLong;

import javax.persistence.PersistenceContextType;

public class PersistenceContextMonitorInfoImpl implements
		PersistenceContextMonitorInfo {

	private volatile  AtomicLong managedEntityCount;
	private volatile AtomicLong operationCount;
	private final AtomicLong startTime;
	/**
	 * Taken from System.nanoTime(), which only measures elapsed time. startTime is the caller's
	 * value and unrelated to it.
	 */
	private final AtomicLong lifetimeStart;
	private final PersistenceContextType persistenceContextType;

	/**
	 * startTime is unboxed into the AtomicLong, so a null startTime throws a NullPointerException.
	 */
	public PersistenceContextMonitorInfoImpl(Long startTime, PersistenceContextType persistenceContextType) {
		this.managedEntityCount = new AtomicLong(0);
		this.operationCount = new AtomicLong(0);
		this.startTime = new AtomicLong(startTime);
		this.lifetimeStart = new AtomicLong(System.nanoTime());
		this.persistenceContextType = persistenceContextType;
	}

	@Override
	public Long getManagedEntityCount() {
		return this.managedEntityCount.get();
	}

	@Override
	public Long getOperationCount() {
		return this.operationCount.get();
	}

	@Override
	public Long getStartTime() {
		return this.startTime.get();
	}

	@Override
	public Long getLifeTime() {
		// Converts nanoseconds to microseconds, e.g. 2,500,000 ns elapsed gives 2,500.
		return (System.nanoTime() - this.lifetimeStart.get()) / 1000;
	}
	
	@Override
	public PersistenceContextType getPersistenceContextType() {
		return persistenceContextType;
	}

	public void setManagedEntityCount(long managedEntityCount) {
		// Overwrites the count, whereas increaseOperationCount adds to it.
		this.managedEntityCount.getAndSet(managedEntityCount);
	}

	/**
	 * The value is added as given, so a negative argument lowers the count, e.g. a count of 5 plus
	 * -2 gives 3.
	 */
	public void increaseOperationCount(int operationCount) {
		this.operationCount.getAndAdd(operationCount);
	}
}
