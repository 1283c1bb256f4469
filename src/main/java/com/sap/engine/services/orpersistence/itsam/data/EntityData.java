/*
 * Describes per-entity statistics as JMX composite data: a field count, a name, and summed
 * operation counts, database operation counts and operation execution time. Each value is stored
 * under one KEY_ item name and has a typed getter and setter, and EntityDataImpl gives each item
 * its open type.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import javax.management.openmbean.CompositeData;

public interface EntityData extends CompositeData {

    //data keys
    static final String KEY_FIELD_COUNT = "FieldCount";
    static final String KEY_NAME = "Name";
    static final String KEY_SUM_OPERATION_COUNT = "SumOperationCount";
    static final String KEY_SUM_DB_OPERATION_COUNT = "SumDBOperationCount";
    static final String KEY_SUM_OPERATION_EXECUTION_TIME = "SumOperationExecutionTime";

    //data methods
    int getFieldCount();
    void setFieldCount(int fieldCount);

    String getName();
    void setName(String name);

    long getSumOperationCount();
    long getSumDBOperationCount();
    void setSumOperationCount(long sumOpCount);
    void setSumDBOperationCount(long sumDBOpCount);

    long getSumOperationExecutionTime();
    void setSumOperationExecutionTime(long sumOpExeTime);
}
