/*
 * Adds a sum of modified rows to relationship operation totals.
 */
package com.sap.engine.services.orpersistence.monitor.data;

public interface RelationshipWriteOperationMonitorInfo extends
		RelationshipOperationMonitorInfo {

	Long getSumModifiedRows();

}
