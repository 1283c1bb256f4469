package com.sap.engine.services.orpersistence.monitor.data;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.query.QueryData;

/**
 * This manager is responsible for directing the recorded information to the
 * correct components of the related MonitoredPersistenceContext.
 * <p>
 * A measurement is begun by one of the start methods and ended by a call of
 * the {@linkplain MonitorManager#stop()} method. After the call to this method
 * the gathered data is added to the monitor info objects of the related
 * persistence context. Starting a measurement while another one is running is
 * not allowed.
 * </p>
 * 
 */
public interface MonitorManager {
	/**
	 * Starting a monitoring process of a entity operation
	 * 
	 * @param persistentClass
	 *            The specific entity the operation should be recorded for
	 * @param operationType
	 *            The specific type of the operation
	 * @param numberOfOperations
	 *            Number of entity operations covered by this measurement
	 */
	void start(PersistentClass persistentClass,
			EntityOperationMonitorInfo.EntityOperationType operationType, int numberOfOperations);

	/**
	 * Starting a monitoring process of a operation on a relationship
	 * 
	 * @param relation
	 *            The side the operation should be recorded for
	 * @param relationshipOperationType
	 *            The specific type of the operation
	 */
	void start(SideOfRelationship relation,
			RelationshipOperationMonitorInfo.RelationshipOperationType relationshipOperationType);

	/**
	 * Starting a monitoring process of a query operation
	 * 
	 * @param queryData
	 *            The query the operation should be recorded for
	 */
	void start(QueryData queryData);

	/**
	 * Register an <b>optimistic lock conflict</b> for the specific entity that
	 * needs to be mapped with the {@linkplain PersistentClass}
	 * 
	 * @param persistentClass
	 *            The mapped entity
	 */
	void registerOptimisticLock(PersistentClass persistentClass);

	/**
	 * The running monitor process will be stop by this call.<br/>
	 * <b>Please note</b>: This will throw an exception if this monitor has not
	 * been started before. So take care to use the method only in the described
	 * manner.
	 * 
	 */
	void stop();
}
