/*
 * Declares the item keys of the persistence-context composite type and typed accessors over them,
 * so one record can be read either generically as CompositeData by key or through the getters and
 * setters.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import javax.management.openmbean.CompositeData;

public interface PersistenceContextData extends CompositeData
{
	/* The following fields are used in PersistenceContextDataCompositeType. */
	String KEY_MANAGED_ENTITY_COUNT  = "ManagedEntityCount";
	String KEY_OPERATION_COUNT       = "OperationCount";
	String KEY_PERSISTENCE_CONTEXT_TYPE  = "PersistenceContextType";
	String KEY_START_TIME            = "StartTime";

	/**
	 * Each getter and setter pair below works on the item stored under the matching key constant
	 * above.
	 */
	long getManagedEntityCount();

	void setManagedEntityCount(long managedEntityCount);

	long getOperationCount();

	void setOperationCount(long operationCount);

	String getPersistenceContextType();

	void setPersistenceContextType(String persistenceContextType);

	long getStartTime();

	void setStartTime(long startTime);
	
}
