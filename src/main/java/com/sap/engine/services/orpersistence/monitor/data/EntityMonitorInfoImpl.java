/*
 * Keeps per-entity monitoring totals: one accumulator per operation type in a concurrent map, plus
 * an optimistic lock counter. All addEntityOperation overloads lead into the five-value version,
 * which creates the accumulator for a type on first use and then adds to its counters. The sum
 * getters walk the map values on each call, so they show whatever has been added since the last
 * reset. The read and write views split the same entries by operation type, and update merges
 * another monitor's totals by replaying each of its entries.
 */
package com.sap.engine.services.orpersistence.monitor.data;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.monitor.data.EntityOperationMonitorInfo.EntityOperationType;
import com.sap.sql.statistics.request.DatabaseStatisticsRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

public class EntityMonitorInfoImpl implements EntityMonitorInfo {

	/**
	 * Source of the entity name, the field count and the toString text; each is read through it on
	 * every call.
	 */
	private final PersistentClass persistentClass;
	/**
	 * Holds at most one accumulator per operation type; entries are created lazily by
	 * addEntityOperation and removed only all at once by reset.
	 */
	private final ConcurrentMap<EntityOperationType, EntityOperationMonitorInfo> entityOperationMonitorInfoMap = new ConcurrentHashMap<EntityOperationType, EntityOperationMonitorInfo>();
	/**
	 * Kept apart from the map, so reset leaves this count untouched.
	 */
	private final AtomicLong optmisticLockCount;

	public EntityMonitorInfoImpl(PersistentClass persistentClass) {
		this.persistentClass = persistentClass;
		this.optmisticLockCount = new AtomicLong(0);
	}

	@Override
	public String getName() {
		return this.persistentClass.getName();
	}

	@Override
	public Integer getFieldCount() {
		return persistentClass.getSingleFields().length;
	}

	@Override
	public Long getSumOperationExecutionTime() {
		// Each of the three sums starts at zero, so an empty map (nothing recorded, or just reset)
		// yields 0; values are summed as the map holds them while it is iterated.
		Long operationExecutionTime = new Long(0);
		for (EntityOperationMonitorInfo entityOperationInfo : this.entityOperationMonitorInfoMap
				.values()) {
			// Execution time is the sum of the database times recorded per type, not a separate
			// clock.
			operationExecutionTime += entityOperationInfo.getSumDatabaseTime();
		}
		return operationExecutionTime;
	}

	@Override
	public Long getSumDatabaseOperationCount() {
		Long databaseOperationCount = new Long(0);
		for (EntityOperationMonitorInfo entityOperationMonitorInfo : this.entityOperationMonitorInfoMap
				.values()) {
			databaseOperationCount += entityOperationMonitorInfo
					.getSumDatabaseOperationCount();
		}
		return databaseOperationCount;
	}

	@Override
	public Long getSumOperationCount() {
		Long operationCount = new Long(0);
		for (EntityOperationMonitorInfo entityOperationInfo : this.entityOperationMonitorInfoMap
				.values()) {
			operationCount += entityOperationInfo.getSumEntityOperationCount();
		}
		return operationCount;
	}

	/**
	 * Converts one finished statistics record: database operations are query executions plus
	 * update executions, e.g. 2 queries and 1 update add 3; the entity operation count is the
	 * caller's numberOfOperations and the modified rows come from the record.
	 */
	public void addEntityOperation(EntityOperationType type, DatabaseStatisticsRecord record, int numberOfOperations) {
		addEntityOperation(type, Long.valueOf(record.getDatabaseTime()), Long.valueOf(record.getExecuteQueryCount() + record
				.getExecuteUpdateCount()), Long.valueOf(numberOfOperations), Long
				.valueOf(record.getRowsModifiedCount()));
	}

	public void addEntityOperation(
			EntityOperationMonitorInfo entityOperationMonitorInfo) {
		// Only write accumulators carry a modified-row total; any other entry is replayed with
		// null rows.
		if (entityOperationMonitorInfo instanceof EntityWriteOperationMonitorInfoImpl) {
			addEntityOperation(
					entityOperationMonitorInfo.getEntityOperationType(),
					entityOperationMonitorInfo.getSumDatabaseTime(),
					entityOperationMonitorInfo.getSumDatabaseOperationCount(),
					entityOperationMonitorInfo.getSumEntityOperationCount(),
					((EntityWriteOperationMonitorInfoImpl) entityOperationMonitorInfo)
							.getSumModifiedRows());
		} else {
			addEntityOperation(
					entityOperationMonitorInfo.getEntityOperationType(),
					entityOperationMonitorInfo.getSumDatabaseTime(),
					entityOperationMonitorInfo.getSumDatabaseOperationCount(),
					entityOperationMonitorInfo.getSumEntityOperationCount(),
					null);
		}
	}

	public void addEntityOperation(EntityOperationType type, Long databaseTime,
			Long databaseOperationCount, Long entityOperationCount, Long modifiedRows) {
		// A SELECT gets a plain accumulator; any other type gets a write accumulator with a
		// modified-row counter, both starting at zero. putIfAbsent keeps the first one stored, so
		// concurrent callers for the same type share one object.
		if (type == EntityOperationType.SELECT
				|| type == EntityOperationType.SELECT) {
			this.entityOperationMonitorInfoMap.putIfAbsent(type,
					new EntityOperationMonitorInfoImpl(0l, 0l, 0l, type));
		} else {
			this.entityOperationMonitorInfoMap.putIfAbsent(type,
					new EntityWriteOperationMonitorInfoImpl(0l, 0l, 0l, 0l,
							type));
		}

		// Every stored value is created above as an EntityOperationMonitorInfoImpl, so the cast
		// holds; the lookup can still return null if reset clears the map between putIfAbsent and
		// get.
		EntityOperationMonitorInfoImpl entityOperationInfo = (EntityOperationMonitorInfoImpl) this.entityOperationMonitorInfoMap
				.get(type);
		if (entityOperationInfo == null) {
			throw new IllegalStateException(
					"Can't find a EntityOperationMonitorInfo object for entity >>"
							+ this.persistentClass.getName() + "<<.");
		}

		// Each counter is an atomic add, so concurrent callers lose no increments, though a reader
		// may see one counter updated before the next.
		entityOperationInfo.addDatabaseOperationCount(databaseOperationCount);
		entityOperationInfo.addDatabaseTime(databaseTime);
		entityOperationInfo.addEntityOperationCount(entityOperationCount);

		// Rows are added only for the write types listed and only when the stored entry is a write
		// accumulator.
		if ((type == EntityOperationType.DELETE
				|| type == EntityOperationType.INSERT
				|| type == EntityOperationType.UPDATE
				|| type == EntityOperationType.GENERATE_ID || type == EntityOperationType.GENERATE_VERSION)
				&& entityOperationInfo instanceof EntityWriteOperationMonitorInfoImpl) {
			((EntityWriteOperationMonitorInfoImpl) entityOperationInfo)
					.addSumModifiedRowsCount(modifiedRows);
		}
	}

	/**
	 * Merges by adding, so calling it twice with the same source counts that source's totals
	 * twice.
	 */
	public void update(EntityMonitorInfo entityMonitorInfo) {
		for (EntityOperationMonitorInfo operationMonitorInfo : entityMonitorInfo
				.getEntityOperationInfo()) {
			addEntityOperation(operationMonitorInfo);
		}
	}

	public static EntityMonitorInfoImpl createEmptyMonitor(
			PersistentClass persistentClass) {
		return new EntityMonitorInfoImpl(persistentClass);
	}

	@Override
	public void reset() {
		// Clears the per-type totals only; the optimistic lock count is kept.
		this.entityOperationMonitorInfoMap.clear();
	}

	@Override
	public Collection<EntityOperationMonitorInfo> getEntityOperationInfo() {
		// Returns the map's live values view, not a copy, so later additions and resets show
		// through it.
		return this.entityOperationMonitorInfoMap.values();
	}

	@Override
	public Collection<EntityOperationMonitorInfo> getEntityReadOperationMonitorInfo() {
		Collection<EntityOperationMonitorInfo> returnValues = new ArrayList<EntityOperationMonitorInfo>();
		// Each key is looked up again, and reset may remove it during iteration; such entries come
		// back null and are skipped.
		Iterator<EntityOperationType> iter = this.entityOperationMonitorInfoMap
				.keySet().iterator();
		while (iter.hasNext()) {
			EntityOperationMonitorInfo operationMonitorInfo = this.entityOperationMonitorInfoMap
					.get(iter.next());
			if (operationMonitorInfo != null && isReadingOperation(operationMonitorInfo)) {
				returnValues.add(operationMonitorInfo);
			}
		}
		return returnValues;
	}

	@Override
	public Collection<EntityWriteOperationMonitorInfo> getEntityWriteOperationMonitorInfo() {
		Collection<EntityWriteOperationMonitorInfo> returnValues = new ArrayList<EntityWriteOperationMonitorInfo>();
		Iterator<EntityOperationType> iter = this.entityOperationMonitorInfoMap
				.keySet().iterator();
		while (iter.hasNext()) {
			EntityOperationMonitorInfo operationMonitorInfo = this.entityOperationMonitorInfoMap
					.get(iter.next());
			// Every entry that is neither SELECT nor EXISTS was created as a write accumulator in
			// addEntityOperation, so the cast holds.
			if (operationMonitorInfo != null && !isReadingOperation(operationMonitorInfo)) {
				returnValues
						.add((EntityWriteOperationMonitorInfo) operationMonitorInfo);
			}
		}
		return returnValues;
	}

	@Override
	public boolean isReadingOperation(
			EntityOperationMonitorInfo operationMonitorInfo) {
		// Reading means EXISTS or SELECT; every other type, SELECT_MULTIPLE and the generate types
		// included, counts as writing here.
		return operationMonitorInfo.getEntityOperationType() == EntityOperationType.EXISTS
				|| operationMonitorInfo.getEntityOperationType() == EntityOperationType.SELECT;
	}

	@Override
	public Long getOptimisticLockCount() {
		return optmisticLockCount.get();
	}

	@Override
	public void increaseOptimisticLockCount() {
		// Atomic, so optimistic lock conflicts registered from several threads are all counted.
		optmisticLockCount.getAndIncrement();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("EntityMonitorInfo for entity: ")
				.append(this.persistentClass).append(".");
		return builder.toString();
	}
}
