package com.sap.engine.services.orpersistence.itsam.data;

import javax.management.openmbean.CompositeData;

/**
 * 
 * Interface which represents an write operation of an entity
 * 
 */
public interface WriteOperationData extends CompositeData {

	/** Key for entity type {@code KEY_OPERATION_TYPE} */
	public static final String	KEY_OPERATION_TYPE					= "OperationType";

	/** Key for count {@code KEY_SUM_OPERATION_COUNT} */
	public static final String	KEY_SUM_OPERATION_COUNT				= "SumOperationCount";

	/** Key for count {@code KEY_SUM_DATABASE_TIME } */
	public static final String	KEY_SUM_DATABASE_TIME				= "SumDatabaseTime";

	/** Key for count {@code KEY_SUM_DATABASE_OPERATION_COUNT } */
	public static final String	KEY_SUM_DATABASE_OPERATION_COUNT	= "SumDatabaseOperationCount";

	/** Key for count {@code KEY_SUM_MODIFIED_ROWS } */
	public static final String	KEY_SUM_MODIFIED_ROWS				= "SumModifiedRows";

	/**
	 * Total number of operations of this write type.
	 */
	long getSumOperationCount();

	void setSumOperationCount(long sumOperationCount);

	/**
	 * Total time spent in the database for these operations.
	 */
	long getSumDatabaseTime();

	void setSumDatabaseTime(long sumDatabaseTime);

	/**
	 * Number of database round trips, which can differ from the operation count.
	 */
	long getSumDatabaseOperationCount();

	void setSumDatabaseOperationCount(long sumDatabaseOperationCount);

	String getOperationType();

	void setOperationType(String operationType);

	/**
	 * Rows affected, summed over all operations.
	 */
	long getSumModifiedRows();

	void setSumModifiedRows(long sumModifiedRows);

}
