/*
 * Declares the contract for one validation aspect: each implementation runs its whole check
 * through execute. The constants name the persistence descriptor path and the parameter keys put
 * into an issue's Properties.
 */
package com.sap.engine.services.orpersistence.model.validation;

/**
 * The implementation of this interface encapsulates one validation aspect.
 * 
 */

public interface JPAValidation {
	/**
	 * Standard location of the persistence descriptor, relative to the root of an archive or class
	 * path entry.
	 */
	public static final String PERSISTENCE_XML = "META-INF/persistence.xml";
	
	/**
	 * Parameter keys; MessageResolver.formatMessage replaces each placeholder written as the key
	 * in braces, such as {CLASS_NAME}, with the value stored under that key.
	 */
	public static final String PARAM_CLASS_NAME="CLASS_NAME";
	public static final String PARAM_CLASS_NAME_2="CLASS_NAME_2";
	public static final String PARAM_EMBEDDABLE_NAME="EMBEDDABLE_NAME";
	public static final String PARAM_ENTITY_NAME="ENTITY_NAME";
	public static final String PARAM_ENTITY_NAMES="ENTITY_NAMES";
	public static final String PARAM_MAPPED_SUPER_CLASS_NAMES="MAPPED_SUPER_CLASS_NAMES";
	public static final String PARAM_ENTITYLISTENER_NAME="ENTITYLISTENER_NAME";
	public static final String PARAM_TRACE="TRACE";
	public static final String PARAM_METHOD_SIGNATURE="METHOD_SIGNATURE";
	public static final String PARAM_FIELD_NAME="FIELD_NAME";
	public static final String PARAM_FIELD_NAME_2="FIELD_NAME_2";
	public static final String PARAM_SETTER_NAME="SETTER_NAME";
	public static final String PARAM_ATTRIBUTE="ATTRIBUTE";
	/**
	 * PARAM_FIELD_TYPE and PARAM_TYPE both hold "TYPE", so they fill the same {TYPE} placeholder,
	 * and one Properties object can keep only one of the two values.
	 */
	public static final String PARAM_FIELD_TYPE="TYPE";
	public static final String PARAM_CALLBACK_NAME="CALLBACK_NAME";
	public static final String PARAM_CALLBACK_NAMES="CALLBACK_NAMES";
	public static final String PARAM_CALLBACK_EVENT="CALLBACK_EVENT";
	public static final String PARAM_CLASSES="CLASSES";
	public static final String PARAM_ACCESS_TYPE="ACCESS_TYPE";
	public static final String PARAM_ENTITY_ACCESS_TYPE="ENTITY_ACCESS_TYPE";
	public static final String PARAM_QUERY_NAME="QUERY_NAME";
	public static final String PARAM_QUERY_STRING="QUERY_STRING";
	public static final String FIRST_XML_VALUE="FIRST_XML_VALUE";
	public static final String SECOND_XML_VALUE="SECOND_XML_VALUE";
	public static final String ANNO_VALUE="ANNO_VALUE";
	public static final String PARAM_TYPE="TYPE";
	public static final String PARAM_TEXT = "TEXT";
	public static final String PARAM_CARDINALITY = "CARDINALITY";
	public static final String PARAM_CARDINALITY_2 = "CARDINALITY_2";
	public static final String PARAM_TABLE_NAME = "TABLE_NAME";
	public static final String PARAM_COLUMN_NAME="COLUMN_NAME";

	// ENTRY POINTS!
	public abstract void execute();
}
