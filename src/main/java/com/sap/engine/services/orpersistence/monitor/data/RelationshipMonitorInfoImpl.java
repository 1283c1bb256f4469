/*
 * Accumulates database statistics for one side of an entity relationship, split by operation type.
 * Each add call creates the per-type record the first time that type is seen. Join-table inserts
 * and deletes get write records; other types get plain records. The call then adds the database
 * time, the database operation count, the relationship operation count and, for writes, the
 * modified rows. update() merges another monitor's per-type totals through the same path. The sums
 * are computed by walking the map, the read and write views filter it by type, and reset() empties
 * it.
 */
package com.sap.engine.services.orpersistence.monitor.data;

import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.sql.statistics.request.DatabaseStatisticsRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * <p> In order to track the loading of relationships which are loaded lazily
 * {@link RelationshipMonitorInfoImpl} has been created. It combines information
 * of  two objects between which a relationship holds, monitored from one
 * side of the relationship.</p>
 * 
 *
 */
public class RelationshipMonitorInfoImpl implements RelationshipMonitorInfo {

	/**
	 * Supplies the names, the lazy-loading flag and the toString text; it is never replaced.
	 */
	private final SideOfRelationship relation;
	
	/**
	 * Derived once from the relation's multiplicity and never recomputed.
	 */
	private final RelationshipCardinality cardinality;
	
	/**
	 * Holds at most one record per operation type; records are created on demand and removed only
	 * by reset().
	 */
	private final ConcurrentMap<RelationshipOperationMonitorInfo.RelationshipOperationType, RelationshipOperationMonitorInfo> relationshipOperationMonitorInfoMap 
		= new ConcurrentHashMap<RelationshipOperationMonitorInfo.RelationshipOperationType, RelationshipOperationMonitorInfo>();
	
	public RelationshipMonitorInfoImpl(SideOfRelationship relation) {
		this.relation = relation;
		
		// Multiplicities 1 to 4 map in order to ONE_TO_ONE, ONE_TO_MANY, MANY_TO_ONE and
		// MANY_TO_MANY, so 3 gives MANY_TO_ONE; any other value gives UNDEFINED.
		switch (relation.getMultiplicity()) {
			case 1:
				this.cardinality = RelationshipCardinality.ONE_TO_ONE;
				break;
			case 2:
				this.cardinality = RelationshipCardinality.ONE_TO_MANY;
				break;
			case 3:
				this.cardinality = RelationshipCardinality.MANY_TO_ONE;
				break;
			case 4:
				this.cardinality = RelationshipCardinality.MANY_TO_MANY;
				break;
			default:
				this.cardinality = RelationshipCardinality.UNDEFINED;
		}
	}

	@Override
	public String getDeclaringClassName() {
		return relation.getDeclaringClass().getName();
	}

	@Override
	public String getDeclaringFieldName() {
		return relation.getFieldName();
	}
	
	@Override
	public String getTargetClassName() {
		return this.relation.getTargetClass().getName();
	}
	
	@Override
	public boolean isLoadedLazily() {
		return this.relation.isLoadedLazily();
	}
	
	public SideOfRelationship getSideOfRelation() {
		return this.relation;
	}
	
	/**
	 * Turns one statistics record into one relationship operation. Database operations are the sum
	 * of the query, batch and update execute counts; e.g. 2 queries, 0 batches and 1 update count
	 * as 3 database operations and 1 relationship operation.
	 */
	public void addRelationshipOperation(RelationshipOperationMonitorInfo.RelationshipOperationType type, DatabaseStatisticsRecord record) {
		addRelationshipOperation(
				type,
				Long.valueOf(record.getDatabaseTime()),
				Long.valueOf(record.getExecuteQueryCount() + record.getExecuteBatchCount() + record.getExecuteUpdateCount()),
				Long.valueOf(1),
				Long.valueOf(record.getRowsModifiedCount()));
	}
	
	public void addRelationshipOperation(
			RelationshipOperationMonitorInfo.RelationshipOperationType type, 
			Long databaseTime, 
			Long databaseOperationCount, 
			Long relationshipOperationCount,
			Long modifiedRows) {
		// putIfAbsent keeps whichever record was stored first, so concurrent first calls for a
		// type end up sharing one record. Join-table types need the write kind to hold modified
		// rows.
		if (type == RelationshipOperationMonitorInfo.RelationshipOperationType.DELETE_JOINTABLE 
				|| type == RelationshipOperationMonitorInfo.RelationshipOperationType.INSERT_JOINTABLE) {
			this.relationshipOperationMonitorInfoMap.putIfAbsent(
					type, 
					new RelationshipWriteOperationMonitorInfoImpl(0L, 0L, 0L, 0L, type));
		} else {
			this.relationshipOperationMonitorInfoMap.putIfAbsent(
					type, 
					new RelationshipOperationMonitorInfoImpl(0L, 0L, 0L, type));
		}

		// Reads back the shared record; it can only be null if the entry was removed after
		// putIfAbsent, for example by a concurrent reset(), and then the exception below is
		// thrown.
		RelationshipOperationMonitorInfoImpl relationshipOperationInfo = 
				(RelationshipOperationMonitorInfoImpl)this.relationshipOperationMonitorInfoMap.get(type);
		//The following case should NEVER EVER HAPPEN
		if (relationshipOperationInfo == null) {
			throw new IllegalStateException("Could not find a RelationshipOperationMonitorInfo object for "
					+"the relationship >>" 
					+ this.relation.getFieldName() 
					+ "<< in the entity >>"
					+ this.relation.getDeclaringClass().getName()
					+ "<<.");
		} else {
			// Time and both counts grow for every type; modified rows are added only in the
			// join-table branch below.
			relationshipOperationInfo.addDatabaseOperationCount(databaseOperationCount);

			relationshipOperationInfo.addDatabaseTime(databaseTime);
			
			relationshipOperationInfo.addRelationshipOperationCount(relationshipOperationCount);
			
			// For read types, modifiedRows is ignored; update() passes 0 for those anyway.
			if ((type == RelationshipOperationMonitorInfo.RelationshipOperationType.DELETE_JOINTABLE
					|| type == RelationshipOperationMonitorInfo.RelationshipOperationType.INSERT_JOINTABLE)
					&& relationshipOperationInfo instanceof RelationshipWriteOperationMonitorInfoImpl) {
				((RelationshipWriteOperationMonitorInfoImpl)relationshipOperationInfo).addSumModifiedRowsCount(modifiedRows);
			}
		}
	}

	@Override
	public Collection<RelationshipOperationMonitorInfo> getRelationshipOperationMonitorInfo() {
		// Returns the ConcurrentHashMap's live values view, so later adds and a reset() show
		// through it.
		return this.relationshipOperationMonitorInfoMap.values();
	}
	
	@Override
	public Collection<RelationshipOperationMonitorInfo> getRelationshipReadOperationMonitorInfo() {
		// Builds a snapshot list. An entry can disappear between reading its key and calling get,
		// hence the null check.
		Collection<RelationshipOperationMonitorInfo> returnValues 
			= new ArrayList<RelationshipOperationMonitorInfo>();
		Iterator<RelationshipOperationMonitorInfo.RelationshipOperationType> iter = this.relationshipOperationMonitorInfoMap.keySet().iterator(); 
				
		while (iter.hasNext()) {
			RelationshipOperationMonitorInfo operationMonitorInfo 
				= this.relationshipOperationMonitorInfoMap.get(iter.next());
			if (operationMonitorInfo != null && isReadingOperation(operationMonitorInfo)) {
				returnValues.add(operationMonitorInfo);
			}
		}
		return returnValues;
	}
	
	@Override
	public Collection<RelationshipWriteOperationMonitorInfo> getRelationshipWriteOperationMonitorInfo() {
		// Every type that is not a read is cast to the write interface; only the join-table types
		// take that path in addRelationshipOperation.
		Collection<RelationshipWriteOperationMonitorInfo> returnValues 
			= new ArrayList<RelationshipWriteOperationMonitorInfo>();
		Iterator<RelationshipOperationMonitorInfo.RelationshipOperationType> iter = this.relationshipOperationMonitorInfoMap.keySet().iterator(); 
				
		while (iter.hasNext()) {
			RelationshipOperationMonitorInfo operationMonitorInfo 
				= this.relationshipOperationMonitorInfoMap.get(iter.next());
			if (operationMonitorInfo != null && !isReadingOperation(operationMonitorInfo)) {
				returnValues.add(
						(RelationshipWriteOperationMonitorInfo)operationMonitorInfo);
			}
		}
		return returnValues;
	}
	
	/**
	 * Equivalent to the constructor; the new monitor starts with an empty map.
	 */
	public static RelationshipMonitorInfoImpl createEmptyMonitor(SideOfRelationship relation) {
		return new RelationshipMonitorInfoImpl(relation);
	}

	@Override
	public Long getSumOperationCount() {
		// Sums across all types and gives 0 when the map is empty; e.g. LOAD_TOMANY_RELATION with
		// 4 and INSERT_JOINTABLE with 2 give 6.
		Long returnValue = new Long(0); 
		for (RelationshipOperationMonitorInfo operationMonitorInfo : relationshipOperationMonitorInfoMap.values()) {
			returnValue += operationMonitorInfo.getSumRelationshipOperationCount();
		}
		return returnValue;
	}

	@Override
	public Long getSumDatabaseOperationCount() {
		// Same walk as getSumOperationCount, adding database operations instead of relationship
		// operations.
		Long returnValue = new Long(0);
		for (RelationshipOperationMonitorInfo relationshipOperationMonitorInfo : relationshipOperationMonitorInfoMap.values()) {
			returnValue += relationshipOperationMonitorInfo.getSumDatabaseOperationCount();
		}
		return returnValue;
	}

	@Override
	public Long getSumOperationExecutionTime() {
		// Total database time across all operation types; 0 when nothing has been recorded.
		Long returnValue = new Long(0); 
		for (RelationshipOperationMonitorInfo operationMonitorInfo : relationshipOperationMonitorInfoMap.values()) {
			returnValue += operationMonitorInfo.getSumDatabaseTime();
		}
		return returnValue;
	}

	/**
	 * Adds to a relationshipMonitorInfo one or several, otherwise newly executed 
	 * relationship operations and accumulates the entire execution time of all operations 
	 * executed on a relationship. 
	 */
	public void update(RelationshipMonitorInfo innerMonitorInfo) {
		// Passes the other monitor's totals, not single increments: a type with a relationship
		// count of 5 adds 5 here. Types not yet present in this monitor are created on the way.
		for (RelationshipOperationMonitorInfo operationMonitorInfo : innerMonitorInfo.getRelationshipOperationMonitorInfo()) {
			if (operationMonitorInfo instanceof RelationshipWriteOperationMonitorInfo) {
				this.addRelationshipOperation(
						operationMonitorInfo.getRelationshipOperationType(),
						operationMonitorInfo.getSumDatabaseTime(),
						operationMonitorInfo.getSumDatabaseOperationCount(),
						operationMonitorInfo.getSumRelationshipOperationCount(),
						((RelationshipWriteOperationMonitorInfo)operationMonitorInfo).getSumModifiedRows());
			} else  {
				// Records that are not of the write kind carry no modified rows, so 0 is passed.
				this.addRelationshipOperation(
						operationMonitorInfo.getRelationshipOperationType(),
						operationMonitorInfo.getSumDatabaseTime(),
						operationMonitorInfo.getSumDatabaseOperationCount(),
						operationMonitorInfo.getSumRelationshipOperationCount(),
						Long.valueOf(0));
			}
		}
	}

	@Override
	public boolean isReadingOperation(
			RelationshipOperationMonitorInfo operationMonitorInfo) {
		// Only LOAD_TOMANY_RELATION and LOAD_TOONE_REVERSE_RELATION count as reads;
		// INSERT_JOINTABLE and DELETE_JOINTABLE fall into the write view.
		return operationMonitorInfo.getRelationshipOperationType() 
				== RelationshipOperationMonitorInfo.RelationshipOperationType.LOAD_TOMANY_RELATION 
				|| operationMonitorInfo.getRelationshipOperationType() 
				== RelationshipOperationMonitorInfo.RelationshipOperationType.LOAD_TOONE_REVERSE_RELATION;
	}

	@Override
	public RelationshipCardinality getCardinality() {
		return this.cardinality;
	}

	@Override
	public void reset() {
		// Drops every per-type record while the relation and cardinality stay, so the next add
		// starts that type again from zero.
		this.relationshipOperationMonitorInfoMap.clear();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The text relies on the relation object's own toString.
		builder.append("RelationshipMonitorInfo for relationship: ")
		.append(this.relation)
		.append(".");
		return builder.toString();
	}
}
