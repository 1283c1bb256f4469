/*
 * Implements the entity statistics record as changeable composite data tied to one CompositeType
 * built when the class loads. Both constructors bind the instance to that type, and the full
 * constructor sets all five items through the setters. Each getter casts its stored item back to
 * the boxed class and unboxes it.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.jmx.modelhelper.ChangeableCompositeData;

import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

public class EntityDataImpl extends ChangeableCompositeData implements EntityData {

    private static final long serialVersionUID = 1L;
    //the composite type that represents this class
    public final static CompositeType COMPOSITE_TYPE;
    /**
     * Names, descriptions and open types are parallel arrays, so entry i of each belongs to the
     * same item and all three must be reordered together.
     */
    private static String[] names;

    static {
        try {
            names = new String[]{KEY_FIELD_COUNT, KEY_NAME, KEY_SUM_OPERATION_COUNT,
                                 KEY_SUM_DB_OPERATION_COUNT, KEY_SUM_OPERATION_EXECUTION_TIME};
            String[] descriptions = new String[]{KEY_FIELD_COUNT, KEY_NAME, KEY_SUM_OPERATION_COUNT,
                                                 KEY_SUM_DB_OPERATION_COUNT, KEY_SUM_OPERATION_EXECUTION_TIME};
            String compositeTypeName = "EntityDataCompositeType";
            String compositeTypeDescription = "CompositeType that represents an entity.";
            // FieldCount is INTEGER, Name is STRING and the three sums are LONG, matching the
            // Integer, String and Long objects the setters store.
            OpenType[] types = new OpenType[]{SimpleType.INTEGER, SimpleType.STRING, SimpleType.LONG, SimpleType.LONG, SimpleType.LONG};
            COMPOSITE_TYPE = new CompositeType(compositeTypeName, compositeTypeDescription, names, descriptions, types);
        } catch (OpenDataException e) {
            // An invalid type definition stops class initialization with an unchecked exception
            // instead of leaving COMPOSITE_TYPE null.
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates a record with no items set yet.
     */
    public EntityDataImpl() {
        super(COMPOSITE_TYPE);
    }

    public EntityDataImpl(int fieldCount, String name, long sumOpCount, long sumDBOpCount, long sumOpExeTime) {
        super(COMPOSITE_TYPE);
        setFieldCount(fieldCount);
        setName(name);
        setSumOperationCount(sumOpCount);
        setSumDBOperationCount(sumDBOpCount);
        setSumOperationExecutionTime(sumOpExeTime);
    }

    public int getFieldCount() {
        // The cast must match the class stored by setFieldCount, or a ClassCastException results.
        return ((Integer)get(KEY_FIELD_COUNT)).intValue();
    }

    public String getName() {
        return (String)get(KEY_NAME);
    }

    public long getSumOperationCount() {
        return ((Long)get(KEY_SUM_OPERATION_COUNT)).longValue();
    }

    public long getSumDBOperationCount() {
        return ((Long)get(KEY_SUM_DB_OPERATION_COUNT)).longValue();
    }

    public long getSumOperationExecutionTime() {
        return ((Long)get(KEY_SUM_OPERATION_EXECUTION_TIME)).longValue();
    }

    public void setFieldCount(int fieldCount) {
        set(KEY_FIELD_COUNT, new Integer(fieldCount));
    }

    public void setName(String name) {
        set(KEY_NAME, name);
    }

    public void setSumOperationCount(long sumOpCount) {
        set(KEY_SUM_OPERATION_COUNT, new Long(sumOpCount));
    }

    public void setSumDBOperationCount(long sumDBOpCount) {
        set(KEY_SUM_DB_OPERATION_COUNT, new Long(sumDBOpCount));
    }

    public void setSumOperationExecutionTime(long sumOpExeTime) {
        set(KEY_SUM_OPERATION_EXECUTION_TIME, new Long(sumOpExeTime));
    }
}
