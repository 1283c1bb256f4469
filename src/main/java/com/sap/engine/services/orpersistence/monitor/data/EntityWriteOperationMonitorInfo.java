package com.sap.engine.services.orpersistence.monitor.data;

/**
 * Provides information about entity write operations. <br/>
 * With this object you get detailed information about the write operations
 * performed on specific entities regarding persist, update, delete, etc...
 * 
 */
public interface EntityWriteOperationMonitorInfo extends
		EntityOperationMonitorInfo {

	/**
	 * Returns the number of modified rows for all related write operation
	 * performed by the entity.
	 * 
	 */
	Long getSumModifiedRows();
}
