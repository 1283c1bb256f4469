package com.sap.engine.services.orpersistence.monitor.data;

import javax.persistence.PersistenceContextType;

/**
 * Provides information about the operations that where performed by a
 * persistence context. <br/>
 * This object can also be associated to one {@link PersistenceUnitMonitorInfo}
 * object that the related persistence context refers to.
 * 
 */
public interface PersistenceContextMonitorInfo {

	/**
	 * Returns the start time of the monitored persistence context.
	 * 
	 * @return the start time
	 */
	Long getStartTime();

	/**
	 * Returns the time elapsed since the creation of this monitor, in
	 * microseconds.
	 * 
	 * @return the lifetime
	 */
	Long getLifeTime();

	/**
	 * Returns the current number of managed entities inside this persistence
	 * context.
	 * 
	 * @return the current managed entity count
	 */
	Long getManagedEntityCount();

	/**
	 * Returns the accumulated number of operations performed by this
	 * persistence context
	 * 
	 * @return the accumulated number of operations
	 */
	Long getOperationCount();

	/**
	 * Returns the the type of the persistence context
	 * 
	 * @return the the type of the persistence context
	 */
	PersistenceContextType getPersistenceContextType();
}
