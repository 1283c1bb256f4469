package com.sap.engine.messaging.impl.core.job.archiving.util.impl.xmldas;

/**
 * Abstraction of the persistent store to keep track of already archived
 * messages whose deletion from the PI database failed.
 * 
 */
public interface DBBrokenRunStore extends XMLDASBrokenRunStore {
	
	/**
	 * Gets the database table name used by this store.
	 * 
	 * @return the table name
	 */
	String getTableName();
	
	/**
	 * Gets the column name used to store the XMLDAS collection URI.
	 * 
	 * @return the column name
	 */
	String getCollectionUriColumnName();
}
