/*
 * Extends the relationship operation totals with a modified-rows sum kept in its own AtomicLong,
 * raised by addSumModifiedRowsCount and read by getSumModifiedRows. The entityOperationCount
 * argument seeds the parent's relationship operation count.
 */
package com.sap.engine.services.orpersistence.monitor.data;

import java.util.concurrent.atomic.AtomicLong;

public class RelationshipWriteOperationMonitorInfoImpl 
extends RelationshipOperationMonitorInfoImpl
implements RelationshipWriteOperationMonitorInfo {

	private final AtomicLong sumModifiedRows;
	public RelationshipWriteOperationMonitorInfoImpl(Long databaseTime,
			Long databaseOperationCount, Long entityOperationCount,Long sumModifiedRows,
			RelationshipOperationType operationType) {
		super(databaseTime, databaseOperationCount, entityOperationCount, operationType);
		this.sumModifiedRows = new AtomicLong(sumModifiedRows);
	}

	@Override
	public Long getSumModifiedRows() {
		return sumModifiedRows.get();
	}

	void addSumModifiedRowsCount(Long modifiedRowsCount) {
		sumModifiedRows.getAndAdd(modifiedRowsCount);
	}
	
	

}
