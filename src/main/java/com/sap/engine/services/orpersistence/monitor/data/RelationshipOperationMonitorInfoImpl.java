/*
 * Keeps running totals for one relationship operation type: summed database time, database
 * operation count and relationship operation count, each in an AtomicLong seeded by the
 * constructor. The package-private add methods raise a total atomically without locking, so
 * several threads can record into the same object while the getters read the current sums. The
 * operation type is fixed when the object is built.
 */
package com.sap.engine.services.orpersistence.monitor.data;

import java.util.concurrent.atomic.AtomicLong;

public class RelationshipOperationMonitorInfoImpl implements RelationshipOperationMonitorInfo {

	private final AtomicLong databaseTime;
	private final AtomicLong databaseOperationCount;
	private final AtomicLong relationshipOperationCount;
	private final RelationshipOperationType operationType;

	public RelationshipOperationMonitorInfoImpl(Long databaseTime,
			Long databaseOperationCount, Long relationshipOperationCount,
			RelationshipOperationType operationType) {
		super();
		// The Long arguments are unboxed here, so passing null throws NullPointerException; the
		// add methods below behave the same way.
		this.databaseTime = new AtomicLong((databaseTime));
		this.databaseOperationCount = new AtomicLong((databaseOperationCount));
		this.relationshipOperationCount = new AtomicLong(relationshipOperationCount);
		this.operationType = operationType;
	}

	@Override
	public RelationshipOperationType getRelationshipOperationType() {
		return operationType;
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
	public Long getSumRelationshipOperationCount() {
		return relationshipOperationCount.get();
	}

	void addDatabaseTime(Long databaseTime) {
		this.databaseTime.getAndAdd(databaseTime);
	}

	void addDatabaseOperationCount(Long databaseOperationCount) {
		this.databaseOperationCount.getAndAdd(databaseOperationCount);
	}

	void addRelationshipOperationCount(Long relationshipOperationCount) {
		this.relationshipOperationCount.getAndAdd(relationshipOperationCount);
	}

}
