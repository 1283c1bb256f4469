/*
 * Declares the item keys of the read-operation composite type and typed accessors over them: the
 * operation type, how often it ran, and summed database time and database operation count.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import javax.management.openmbean.CompositeData;

public interface ReadOperationData extends CompositeData
{
	/* The following fields are used in ReadOperationDataCompositeType. */
	String KEY_OPERATION_TYPE              = "OperationType";
	String KEY_SUM_OPERATION_COUNT         = "SumOperationCount";
	String KEY_SUM_DATABASE_TIME           = "SumDatabaseTime";
	String KEY_SUM_DATABASE_OPERATION_COUNT = "SumDatabaseOperationCount";

	/**
	 * Each getter and setter pair works on the item stored under the matching key constant above.
	 */
	long getSumOperationCount();

	void setSumOperationCount(long sumOperationCount);

	long getSumDatabaseTime();

	void setSumDatabaseTime(long sumDatabaseTime);

	long getSumDatabaseOperationCount();

	void setSumDatabaseOperationCount(long sumDatabaseOperationCount);

	String getOperationType();

	void setOperationType(String operationType);
	
}
