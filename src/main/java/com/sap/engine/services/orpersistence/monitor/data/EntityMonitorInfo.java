package com.sap.engine.services.orpersistence.monitor.data;

import java.util.Collection;

/**
 * Provides information about the entity operations performed on a entity. <br/>
 * Usually all entity operation monitors have a one-to-one relation to a
 * PersistentClass object.
 * 
 */
public interface EntityMonitorInfo {

	String getName();

	/**
	 * In EntityMonitorInfoImpl this is the length of the PersistentClass single-field array.
	 */
	Integer getFieldCount();

	/**
	 * Entity operation count includes all entity operations in the code like
	 * perist, merge, remove, find, etc. This number doesn't include the count
	 * of database operations regarding this entity!
	 */
	Long getSumOperationCount();

	/**
	 * This includes the number of all database operation on this entity
	 * obtained by the {@link EntityOperationMonitorInfo} objects
	 * {@link EntityOperationMonitorInfo#getSumDatabaseOperationCount()}
	 * methods.
	 */
	Long getSumDatabaseOperationCount();

	/**
	 * Sum of getSumDatabaseTime over all operation infos, in microseconds.
	 */
	Long getSumOperationExecutionTime();

	/**
	 * Returns a collection of {@link EntityOperationMonitorInfo} for all
	 * {@link EntityOperationType}s used on the related entity.
	 */
	Collection<EntityOperationMonitorInfo> getEntityOperationInfo();

	/**
	 * Returns a collection of {@link EntityOperationMonitorInfo} for all
	 * {@link EntityOperationType}s used on the related entitywhich are
	 * reading operation. In general this means for the
	 * {@link EntityOperationType#EXISTS} and
	 * {@link EntityOperationType#SELECT}.
	 */
	Collection<EntityOperationMonitorInfo> getEntityReadOperationMonitorInfo();

	/**
	 * Returns a collection of {@link EntityWriteOperationMonitorInfo} for all
	 * {@link EntityOperationType}s used on the related entity writing
	 * operations. In general this means for the
	 * {@link EntityOperationType#DELETE}, {@link EntityOperationType#INSERT}
	 * and {@link EntityOperationType#UPDATE}.
	 */
	Collection<EntityWriteOperationMonitorInfo> getEntityWriteOperationMonitorInfo();

	/**
	 * Clears the per-operation figures; in EntityMonitorInfoImpl the optimistic lock count
	 * survives.
	 */
	void reset();

	/**
	 * True only for EXISTS and SELECT. This split decides which of the read and write collections
	 * an info lands in.
	 */
	boolean isReadingOperation(
			EntityOperationMonitorInfo operationMonitorInfo);

	/**
	 * May be called concurrently; the implementation counts with an AtomicLong.
	 */
	void increaseOptimisticLockCount();

	Long getOptimisticLockCount();
}
