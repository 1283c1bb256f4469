package com.sap.engine.services.orpersistence.monitor.data;

/**
 * <p> This acts as a value object to group a relationship operation type and
 * its executed amount of database operations as well as the summed database
 * execution time. </p>
 * 
 *
 */
public interface RelationshipOperationMonitorInfo {
	
	public abstract Long getSumRelationshipOperationCount();

	public abstract Long getSumDatabaseTime();

	public abstract Long getSumDatabaseOperationCount();

	public abstract RelationshipOperationType getRelationshipOperationType();

	/**
	 * The two LOAD types are reads and the two JOINTABLE types are writes carrying modified row
	 * counts.
	 */
	public enum RelationshipOperationType {
		LOAD_TOMANY_RELATION,
		LOAD_TOONE_REVERSE_RELATION,
		INSERT_JOINTABLE,
		DELETE_JOINTABLE
	}

}
