/*
 * Accumulates the totals for one operation type, database time, database operation count and
 * entity operation count, each in an AtomicLong seeded by the constructor. EntityMonitorInfoImpl
 * calls the package-private add methods when a measurement is recorded, and the getters read the
 * current totals without locking.
 */
package com.sap.engine.services.orpersistence.monitor.data;

import java.util.concurrent.atomic.AtomicLong;

public class EntityOperationMonitorInfoImpl implements
		EntityOperationMonitorInfo {

	/**
	 * Atomic counters let several threads add to the same accumulator without losing increments.
	 */
	private final AtomicLong databaseTime;
	private final AtomicLong databaseOperationCount;
	private final AtomicLong entityOperationCount;
	private final EntityOperationType operationType;

	/**
	 * Arguments are unboxed into the atomic counters, so a null value throws NullPointerException.
	 */
	public EntityOperationMonitorInfoImpl(
			Long databaseTime, Long databaseOperationCount, Long entityOperationCount,
			EntityOperationType operationType) {
		this.databaseTime = new AtomicLong(databaseTime);
		this.databaseOperationCount = new AtomicLong(databaseOperationCount);
		this.entityOperationCount = new AtomicLong(entityOperationCount);
		this.operationType = operationType;
	}

	@Override
	public Long getSumDatabaseOperationCount() {
		return databaseOperationCount.get();
	}

	@Override
	public Long getSumDatabaseTime() {
		return databaseTime.get();
	}
	
	@Override
	public Long getSumEntityOperationCount() {
		return entityOperationCount.get();
	}

	@Override
	public EntityOperationType getEntityOperationType() {
		return operationType;
	}

	/**
	 * A null argument also fails on unboxing; a negative value is added as it is and lowers the
	 * total.
	 */
	void addDatabaseTime(Long databaseTime) {
		this.databaseTime.getAndAdd(databaseTime);
	}

	void addDatabaseOperationCount(Long databaseOperationCount) {
		this.databaseOperationCount.getAndAdd(databaseOperationCount);
	}

	void addEntityOperationCount(Long entityOperationCount) {
		this.entityOperationCount.addAndGet(entityOperationCount);
	}
}
