package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.jmx.modelhelper.ChangeableCompositeData;

import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * 
 * Implementation of {@code CompositeData} which represents an write operation of an entity
 * 
 */
public class WriteOperationDataImpl extends ChangeableCompositeData implements WriteOperationData {

	private static final long			serialVersionUID	= 1L;
	/** Static variable for caching the {@link CompositeType} */
	public static final CompositeType	COMPOSITE_TYPE;

	/** Static var which holds all property names for {@link CompositeType} */
	private static String[]				names;

	static {
		try {

			// Must stay index-aligned with the types array: the operation type is STRING, and the
			// four sums are LONG.
			names = new String[] { KEY_OPERATION_TYPE, KEY_SUM_OPERATION_COUNT, KEY_SUM_DATABASE_TIME, KEY_SUM_DATABASE_OPERATION_COUNT,
					KEY_SUM_MODIFIED_ROWS };
			// The item names also serve as their descriptions.
			String[] descriptions = names;
			String compositeTypeName = "WriteOperationDataCompositeType";
			String compositeTypeDescription = "CompositeType that represents a write operation.";
			OpenType<?>[] types = { SimpleType.STRING, SimpleType.LONG, SimpleType.LONG, SimpleType.LONG, SimpleType.LONG };
			COMPOSITE_TYPE = new CompositeType(compositeTypeName, compositeTypeDescription, names, descriptions, types);
		} catch (OpenDataException e) {
			// Turned into an unchecked exception, because COMPOSITE_TYPE is final and cannot be
			// left unassigned.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Creates a new instance of {@code WriteOperationDataImpl} with predefined {@code CompositeType}
	 */
	public WriteOperationDataImpl() {
		// Items start unset. The long getters throw on unboxing until a value is set.
		super(COMPOSITE_TYPE);
	}

	/**
	 * Creates a new instance of {@code WriteOperationDataImpl} with predefined {@code CompositeType}
	 * 
	 * @param type
	 *            the operation type
	 * @param opCount
	 *            the sum of operation count
	 * @param dbTime
	 *            the sum of database time
	 * @param dbOpCount
	 *            the sum of database operation count
	 * @param sumModifiedRows
	 *            the sum of modified rows
	 */
	public WriteOperationDataImpl(String type, long opCount, long dbTime, long dbOpCount, long sumModifiedRows) {
		// Every item is set here, so all of the getters return values.
		super(COMPOSITE_TYPE);

		setOperationType(type);
		setSumOperationCount(opCount);
		setSumDatabaseTime(dbTime);
		setSumDatabaseOperationCount(dbOpCount);
		setSumModifiedRows(sumModifiedRows);
	}

	public String getOperationType() {
		return (String) get(KEY_OPERATION_TYPE);
	}

	public long getSumDatabaseOperationCount() {
		// Throws if the value was never set, because unboxing null fails.
		return (Long) get(KEY_SUM_DATABASE_OPERATION_COUNT);
	}

	public long getSumDatabaseTime() {
		return (Long) get(KEY_SUM_DATABASE_TIME);
	}

	public long getSumOperationCount() {
		return (Long) get(KEY_SUM_OPERATION_COUNT);
	}

	public void setOperationType(String opType) {
		set(KEY_OPERATION_TYPE, opType);
	}

	public void setSumDatabaseOperationCount(long sumDbOpCount) {
		set(KEY_SUM_DATABASE_OPERATION_COUNT, new Long(sumDbOpCount));
	}

	public void setSumDatabaseTime(long sumDbTime) {
		set(KEY_SUM_DATABASE_TIME, new Long(sumDbTime));
	}

	public void setSumOperationCount(long sumOpCount) {
		set(KEY_SUM_OPERATION_COUNT, new Long(sumOpCount));
	}

	public long getSumModifiedRows() {
		return (Long) get(KEY_SUM_MODIFIED_ROWS);
	}

	public void setSumModifiedRows(long sumModifiedRows) {
		set(KEY_SUM_MODIFIED_ROWS, new Long(sumModifiedRows));
	}

}
