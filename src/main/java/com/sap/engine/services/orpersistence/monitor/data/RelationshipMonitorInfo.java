package com.sap.engine.services.orpersistence.monitor.data;

import java.util.Collection;

/**
 * <p> In order to track the loading of relationships which are loaded lazily
 * {@link RelationshipMonitorInfo} has been created. It combines information
 * of two objects between which a relationship holds, monitored from one
 * side of the relationship.</p>
 * 
 *
 */
public interface RelationshipMonitorInfo {

	public String getDeclaringFieldName();
	
	public String getDeclaringClassName();
	
	public String getTargetClassName();
	
	public boolean isLoadedLazily();

	public Long getSumOperationExecutionTime();

	public Long getSumOperationCount();
	
	public Long getSumDatabaseOperationCount();

	public Collection<RelationshipOperationMonitorInfo> getRelationshipOperationMonitorInfo();
	
	public Collection<RelationshipWriteOperationMonitorInfo> getRelationshipWriteOperationMonitorInfo();
	
	public Collection<RelationshipOperationMonitorInfo> getRelationshipReadOperationMonitorInfo();

	public boolean isReadingOperation(RelationshipOperationMonitorInfo operationMonitorInfo);

	public RelationshipCardinality getCardinality();

	/**
	 * Resets all properties of the monitor info i.e. it removes all
	 * RelationshipOperationMonitorInfo objects related to the relationship.
	 */
	public void reset();

	/**
	 * Order and names are used by the multiplicity mapping in RelationshipMonitorInfoImpl.
	 */
	public enum RelationshipCardinality {
		ONE_TO_ONE,
		ONE_TO_MANY,
		MANY_TO_ONE,
		MANY_TO_MANY,
		//Used for any other multiplicity of the SideOfRelationship
		UNDEFINED
	}

}
