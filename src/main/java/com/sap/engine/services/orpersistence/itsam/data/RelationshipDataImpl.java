package com.sap.engine.services.orpersistence.itsam.data;

import com.sap.jmx.modelhelper.ChangeableCompositeData;

import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * 
 * Implementation of {@code CompositeData} which represents a relationship of an entity
 * 
 */
public class RelationshipDataImpl extends ChangeableCompositeData implements RelationshipData {

	private static final long			serialVersionUID	= 1L;

	/** Static variable for caching the {@link CompositeType} */
	public static final CompositeType	COMPOSITE_TYPE;

	/** Static var which holds all property names for {@link CompositeType} */
	private static String[]				names;

	static {
		try {

			// Order matters: names and types are paired by index, so each entry here must line up
			// with the array of types below.
			names = new String[] { KEY_DECLARING_FIELD_NAME, KEY_DECLARING_CLASS_NAME, KEY_TARGET_CLASS_NAME, KEY_SUM_OPERATION_COUNT,
					KEY_SUM_DB_OPERATION_COUNT, KEY_SUM_OPERATION_EXECUTION_TIME, KEY_IS_LOADED_LAZILY, KEY_CARDINALITY };
			// The item names also serve as their descriptions.
			String[] descriptions = names;
			String compositeTypeName = "RelationshipDataCompositeType";
			String compositeTypeDescription = "CompositeType that represents a relationship.";
			// LONG and BOOLEAN items must be stored as Long and Boolean objects. The setters box
			// them, and the getters unbox them.
			OpenType<?>[] types = { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.LONG, SimpleType.LONG,
					SimpleType.LONG, SimpleType.BOOLEAN, SimpleType.STRING };
			COMPOSITE_TYPE = new CompositeType(compositeTypeName, compositeTypeDescription, names, descriptions, types);

		} catch (OpenDataException e) {
			// A failure here leaves the class unusable, because COMPOSITE_TYPE is final and has to
			// be assigned.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Creates a new instance of {@code RelationshipDataImpl} with predefined {@code CompositeType}
	 */
	public RelationshipDataImpl() {
		// Values start unset. The primitive getters would then fail when unboxing a null.
		super(COMPOSITE_TYPE);
	}

	/**
	 * Creates a new instance of {@code RelationshipDataImpl} with predefined {@code CompositeType} and the given values
	 * 
	 * @param declaringFieldName
	 *            the declaring field name
	 * @param declaringClassName
	 *            the declaring class name
	 * @param targetClassName
	 *            the class name of target entity
	 * @param sumOpCount
	 *            the sum of all operation count
	 * @param sumDBOpCount
	 *            the sum of all database operation count
	 * @param sumOpExeTime
	 *            the sum of all operation execution time
	 * @param isLoadedLazily
	 *            indicates if the field is loaded lazily
	 * @param cardinality
	 *            the cardinality of the relationship
	 */
	public RelationshipDataImpl(String declaringFieldName, String declaringClassName, String targetClassName, long sumOpCount,
			long sumDBOpCount, long sumOpExeTime, boolean isLoadedLazily, String cardinality) {

		// Every item is set here, so all of the getters below return values.
		super(COMPOSITE_TYPE);

		setDeclaringFieldName(declaringFieldName);
		setDeclaringClassName(declaringClassName);
		setTargetClassName(targetClassName);
		setSumOperationCount(sumOpCount);
		setSumDBOperationCount(sumDBOpCount);
		setSumOperationExecutionTime(sumOpExeTime);
		setIsLoadedLazily(isLoadedLazily);
		setCardinality(cardinality);
	}

	public String getDeclaringFieldName() {
		return (String) get(KEY_DECLARING_FIELD_NAME);
	}

	public void setDeclaringFieldName(String declaringFieldName) {
		set(KEY_DECLARING_FIELD_NAME, declaringFieldName);
	}

	public String getDeclaringClassName() {
		return (String) get(KEY_DECLARING_CLASS_NAME);
	}

	public void setDeclaringClassName(String declaringClassName) {
		set(KEY_DECLARING_CLASS_NAME, declaringClassName);
	}

	public String getTargetClassName() {
		return (String) get(KEY_TARGET_CLASS_NAME);
	}

	public void setTargetClassName(String targetClassName) {
		set(KEY_TARGET_CLASS_NAME, targetClassName);
	}

	public long getSumOperationCount() {
		// Throws if the value was never set, because unboxing null fails.
		return (Long) get(KEY_SUM_OPERATION_COUNT);
	}

	public long getSumDBOperationCount() {
		return (Long) get(KEY_SUM_DB_OPERATION_COUNT);
	}

	public long getSumOperationExecutionTime() {
		return (Long) get(KEY_SUM_OPERATION_EXECUTION_TIME);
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

	public boolean getIsLoadedLazily() {
		// Throws if the flag was never set, because unboxing null fails.
		return (Boolean) get(KEY_IS_LOADED_LAZILY);
	}

	public void setIsLoadedLazily(boolean isLoadedLazily) {
		set(KEY_IS_LOADED_LAZILY, new Boolean(isLoadedLazily));
	}

	public String getCardinality() {
		return (String) get(KEY_CARDINALITY);
	}

	public void setCardinality(String cardinality) {
		set(KEY_CARDINALITY, cardinality);
	}

}
