package com.sap.engine.services.orpersistence.itsam.data;

import javax.management.openmbean.CompositeData;

/**
 * 
 * Interface which represents a relationship of an entity
 * 
 */
public interface RelationshipData extends CompositeData {

	/** Key for field name {@code KEY_DECLARING_FIELD_NAME} */
	public static final String	KEY_DECLARING_FIELD_NAME				= "DeclaringFieldName";

	/** Key for class name {@code KEY_DECLARING_CLASS_NAME} */
	public static final String	KEY_DECLARING_CLASS_NAME				= "DeclaringClassName";

	/** Key for class name {@code KEY_TARGET_CLASS_NAME} */
	public static final String	KEY_TARGET_CLASS_NAME					= "TargetClassName";

	/** Key for count {@code KEY_SUM_OPERATION_COUNT} */
	public static final String	KEY_SUM_OPERATION_COUNT					= "SumOperationCount";

	/** Key for count {@code KEY_SUM_DB_OPERATION_COUNT} */
	public static final String	KEY_SUM_DB_OPERATION_COUNT				= "SumDBOperationCount";

	/** Key for time {@code KEY_SUM_OPERATION_EXECUTION_TIME} */
	public static final String	KEY_SUM_OPERATION_EXECUTION_TIME		= "SumOperationExecutionTime";

	/** Key for lazy loading flag {@code KEY_IS_LOADED_LAZILY} */
	public static final String	KEY_IS_LOADED_LAZILY					= "IsLoadedLazily";

	/** Key for field cardinality {@code KEY_CARDINALITY} */
	public static final String	KEY_CARDINALITY							= "Cardinality";

	/**
	 * The getters and setters below map one to one onto the KEY_ constants above.
	 */
	String getDeclaringFieldName();

	void setDeclaringFieldName(String declaringFieldName);

	String getDeclaringClassName();

	void setDeclaringClassName(String declaringClassName);

	String getTargetClassName();

	void setTargetClassName(String targetClassName);

	/**
	 * Total number of operations performed on this relationship.
	 */
	long getSumOperationCount();

	/**
	 * Total number of database operations. This can differ from the operation count above.
	 */
	long getSumDBOperationCount();

	void setSumDBOperationCount(long sumDBOperationCount);

	void setSumOperationCount(long sumOperationCount);

	/**
	 * Total execution time of the operations, summed over all of them.
	 */
	long getSumOperationExecutionTime();

	void setSumOperationExecutionTime(long sumOperationExecutionTime);

	/**
	 * Unlike the other flag accessors, this one uses the get prefix on a boolean.
	 */
	boolean getIsLoadedLazily();

	void setIsLoadedLazily(boolean isLoadedLazily);

	/**
	 * Cardinality is kept as plain text rather than as an enum, so that it stays an open-type
	 * STRING.
	 */
	String getCardinality();

	void setCardinality(String cardinality);
}
