/*
 * Builds one shared CompositeType for read-operation records and implements the typed accessors by
 * storing and reading items of a changeable composite under the interface's keys. The type is
 * built once when the class loads, and every instance is created against it. The operation type is
 * kept as a String, the three totals as boxed Long.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.jmx.modelhelper.ChangeableCompositeData;

import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

@SuppressWarnings("unchecked")
public class ReadOperationDataImpl extends ChangeableCompositeData implements ReadOperationData
{
	private static final long serialVersionUID = 1L;

	public final static CompositeType COMPOSITE_TYPE;

	private static String[] names;

	static {
		try {
			// The names here and the open types below pair up by position, so both arrays must be
			// reordered together.
			names = new String[] { KEY_OPERATION_TYPE, KEY_SUM_OPERATION_COUNT, 
					KEY_SUM_DATABASE_TIME, KEY_SUM_DATABASE_OPERATION_COUNT};
	
			String[] descriptions = new String[] { KEY_OPERATION_TYPE, KEY_SUM_OPERATION_COUNT, 
					KEY_SUM_DATABASE_TIME, KEY_SUM_DATABASE_OPERATION_COUNT };
		
			String compositeTypeName = "ReadOperationDataCompositeType";
			String compositeTypeDescription = "CompositeType that represents a read operation.";
		
			// By position: OperationType is STRING, and the operation count, database time and
			// database operation count are LONG.
			OpenType[] types = { SimpleType.STRING, SimpleType.LONG, SimpleType.LONG, SimpleType.LONG };
		
			COMPOSITE_TYPE = new CompositeType(compositeTypeName,
					compositeTypeDescription, names, descriptions, types);
		}
		catch (OpenDataException e) {
			// A failure to build the type is rethrown unchecked, so the class fails to load rather
			// than running with a null type.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Leaves all items unset; the long getters cast and unbox, so they rely on a setter having
	 * stored a value first.
	 */
	public ReadOperationDataImpl()
	{
		super(COMPOSITE_TYPE);
	}
	
	/**
	 * Each argument is stored under its own key, so the order of the setter calls has no effect on
	 * the result.
	 */
	public ReadOperationDataImpl(String opType, long sumOpCount, 
			long sumDatabseTime, long sumDatabaseOpCount)
	{
		super(COMPOSITE_TYPE);
		setOperationType(opType);
		setSumOperationCount(sumOpCount);
		setSumDatabaseTime(sumDatabseTime);
		setSumDatabaseOperationCount(sumDatabaseOpCount);
	}

	public String getOperationType()
	{
		return (String) this.get(KEY_OPERATION_TYPE);
	}

	public long getSumDatabaseOperationCount()
	{
		// Casts to Long and unboxes, so it depends on a Long being stored under this key.
		return ((Long) this.get(KEY_SUM_DATABASE_OPERATION_COUNT)).longValue();
	}

	public long getSumDatabaseTime()
	{
		return ((Long) this.get(KEY_SUM_DATABASE_TIME)).longValue();
	}

	public long getSumOperationCount()
	{
		return ((Long) this.get(KEY_SUM_OPERATION_COUNT)).longValue();
	}

	public void setOperationType(String opType)
	{
		this.set(KEY_OPERATION_TYPE, opType);
	}

	public void setSumDatabaseOperationCount(long sumDbOpCount)
	{
		// Boxes the value so it matches the LONG open type declared for this key.
		this.set(KEY_SUM_DATABASE_OPERATION_COUNT, new Long(sumDbOpCount));
	}

	public void setSumDatabaseTime(long sumDbTime)
	{
		this.set(KEY_SUM_DATABASE_TIME, new Long(sumDbTime));
	}

	public void setSumOperationCount(long sumOpCount)
	{
		this.set(KEY_SUM_OPERATION_COUNT, new Long(sumOpCount));
	}
	
}
