/*
 * Extends the per-type accumulator with a running total of modified rows, which
 * EntityMonitorInfoImpl adds to only for write operation types.
 */
package com.sap.engine.services.orpersistence.monitor.data;

import java.util.concurrent.atomic.AtomicLong;

public class EntityWriteOperationMonitorInfoImpl extends
		EntityOperationMonitorInfoImpl implements EntityWriteOperationMonitorInfo {

	private AtomicLong sumModifiedRowsCount;

	/**
	 * Argument order differs from the parent constructor: modified rows come third and the entity
	 * operation count fourth.
	 */
	public EntityWriteOperationMonitorInfoImpl(
			Long databaseTime, Long databaseOperationCount, Long modifiedRowsCount,
			Long entityOperationCount, EntityOperationType operationType) {
		super(databaseTime, databaseOperationCount, entityOperationCount,  operationType);
		sumModifiedRowsCount = new AtomicLong(modifiedRowsCount);
	}

	@Override
	public Long getSumModifiedRows() {
		return sumModifiedRowsCount.get();
	}

	/**
	 * Atomic add, like the inherited counters; a null count fails on unboxing.
	 */
	void addSumModifiedRowsCount(Long modifiedRowsCount) {
		sumModifiedRowsCount.getAndAdd(modifiedRowsCount);
	}
}
