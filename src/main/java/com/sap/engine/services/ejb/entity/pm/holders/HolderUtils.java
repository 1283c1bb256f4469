/*
 * Maps the eight Java primitive type names to this package's holder classes and to a default-value
 * literal. Names are compared exactly and case-sensitively. Each method is a chain of equals tests
 * on the shared name constants. So null, wrapper names such as "Integer" and array names such as
 * "int[]" fall through to false or null.
 */
package com.sap.engine.services.ejb.entity.pm.holders;

public class HolderUtils {

	private static String IntDataHolder;
	// constants for the simple JAVA types
	private static final String TYPE_INT_STR = "int";
	private static final String TYPE_BYTE_STR = "byte";
	private static final String TYPE_CHAR_STR = "char";
	private static final String TYPE_LONG_STR = "long";
	private static final String TYPE_BOOLEAN_STR = "boolean";
	private static final String TYPE_FLOAT_STR = "float";
	private static final String TYPE_DOUBLE_STR = "double";
	private static final String TYPE_SHORT_STR = "short";
	
	/**
	 * Shared by all seven non-boolean types, char included, so getNullValue("char") also gives
	 * "0".
	 */
	private static final String NULL_VALUE_NUMBER = "0";
	private static final String NULL_VALUE_BOOLEAN = "false";
	
	//Constants for the data holders classes
	private static final String TYPE_INT_HOLDER_STR = DataHolderInt.class.getName();
	/**
	 * Holder names come from Class.getName, so they are fully qualified.
	 */
	private static final String TYPE_BYTE_HOLDER_STR = DataHolderByte.class.getName();
	private static final String TYPE_CHAR_HOLDER_STR = DataHolderChar.class.getName();
	private static final String TYPE_LONG_HOLDER_STR = DataHolderLong.class.getName();
	private static final String TYPE_BOOLEAN_HOLDER_STR = DataHolderBoolean.class.getName();
	private static final String TYPE_FLOAT_HOLDER_STR = DataHolderFloat.class.getName();
	private static final String TYPE_DOUBLE_HOLDER_STR = DataHolderDouble.class.getName();
	private static final String TYPE_SHORT_HOLDER_STR = DataHolderShort.class.getName();
	
	/**
	 * Names the getData accessor that each DataHolder class declares, written with its
	 * parentheses.
	 */
	public static final String METHOD_GET_DATA = "getData()";
	
	public static boolean isSimpleJavaType(String aType) {
		return TYPE_INT_STR.equals(aType)
				|| TYPE_BYTE_STR.equals(aType)
				|| TYPE_CHAR_STR.equals(aType)
				|| TYPE_LONG_STR.equals(aType)
				|| TYPE_BOOLEAN_STR.equals(aType)
				|| TYPE_FLOAT_STR.equals(aType)
				|| TYPE_DOUBLE_STR.equals(aType)
				|| TYPE_SHORT_STR.equals(aType);
	}
	
	/**
	 * Returns the fully qualified holder class name for a primitive name. For example, "long"
	 * gives the name of DataHolderLong. Any other input, null included, returns null.
	 */
	public static String getDataHolderClassName(String aJavaTypeName) {
		String result = null;
		if (TYPE_INT_STR.equals(aJavaTypeName)) {
			result = TYPE_INT_HOLDER_STR;
		} else if (TYPE_BYTE_STR.equals(aJavaTypeName)) {
			result = TYPE_BYTE_HOLDER_STR;
		} else if (TYPE_CHAR_STR.equals(aJavaTypeName)) {
			result = TYPE_CHAR_HOLDER_STR;
		} else if (TYPE_LONG_STR.equals(aJavaTypeName)) {
			result = TYPE_LONG_HOLDER_STR;
		} else if ( TYPE_BOOLEAN_STR.equals(aJavaTypeName)) {
			result = TYPE_BOOLEAN_HOLDER_STR;
		} else if (TYPE_FLOAT_STR.equals(aJavaTypeName)) {
			result = TYPE_FLOAT_HOLDER_STR;
		} else if (TYPE_DOUBLE_STR.equals(aJavaTypeName)) {
			result = TYPE_DOUBLE_HOLDER_STR;
		} else if (TYPE_SHORT_STR.equals(aJavaTypeName)) {
			result = TYPE_SHORT_HOLDER_STR;
		}
		return result;
	}
	
	/**
	 * Returns "false" for "boolean", "0" for the other seven primitive names, and null for
	 * anything else. For example, getNullValue("double") is "0", not "0.0".
	 */
	public static String getNullValue(String aJavaTypeName) {
		String result = null;
		if ( TYPE_INT_STR.equals(aJavaTypeName)) {
			result = NULL_VALUE_NUMBER;
		} else if ( TYPE_BYTE_STR.equals(aJavaTypeName)) {
			result = NULL_VALUE_NUMBER;
		} else if ( TYPE_CHAR_STR.equals(aJavaTypeName)) {
			result = NULL_VALUE_NUMBER;
		} else if ( TYPE_LONG_STR.equals(aJavaTypeName)) {
			result = NULL_VALUE_NUMBER;
		} else if ( TYPE_BOOLEAN_STR.equals(aJavaTypeName)) {
			result = NULL_VALUE_BOOLEAN;
		} else if ( TYPE_FLOAT_STR.equals(aJavaTypeName)) {
			result = NULL_VALUE_NUMBER;
		} else if ( TYPE_DOUBLE_STR.equals(aJavaTypeName)) {
			result = NULL_VALUE_NUMBER;
		} else if ( TYPE_SHORT_STR.equals(aJavaTypeName)) {
			result = NULL_VALUE_NUMBER;
		}
		return result;
	}
}
