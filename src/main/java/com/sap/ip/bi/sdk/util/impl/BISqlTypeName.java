package com.sap.ip.bi.sdk.util.impl;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Provides convenient access to JDBC type names and values.
 * The <code>BISqlTypeName</code> class can be useful for string display of
 * <code>java.sql.Types</code> values. You can use it for 
 * translation of
 * <ul>
 * <li>the type names of the <code>java.sql.Types</code> class constants 
 * to their integer values
 * <li>integer values to their corresponding type names 
 * </ul>
 */

public class BISqlTypeName {
  
	/**
	 * Bidirectional mapping of type names and integer values.
	 */
	private static final HashMap typeMap = new HashMap();

	/**
	 * Prevents instantiation of this class.
	 */
	private BISqlTypeName() {
	}
  

	static {
		// enumerate constant values of java.sql.Types
		Field typeFields[] = java.sql.Types.class.getFields();
		// Every public field of java.sql.Types is stored twice, once as name to value and once as
		// value to name, in the same map. Keys never clash, because names are Strings and values
		// are Integers.
		for (int i = 0; i < typeFields.length; i++) {
			String fieldName = typeFields[i].getName();
			try {
				Integer fieldValue = new Integer(typeFields[i].getInt(null));
				typeMap.put(fieldName, fieldValue);
				// If two constants share a value, the later field replaces the name for that
				// value.
				typeMap.put(fieldValue, fieldName);
			} catch(IllegalAccessException ex) {
			}
		}
	}

	/**
	 * Returns the JDBC type name of the given int, i.e. the name of the
	 * <code>java.sql.Types</code> constant with that value.
	 * 
	 * @param typeID    integer value of the <code>java.sql.Types</code> class constants
	 * @return  static constant name of <code>java.sql.Types</code>,
	 * which corresponds to <code>typeID</code>, or <code>null</code> if there is none.
	 */
	public static final String getSqlTypeName(int typeID) {
		// Returns null for a value that no Types constant has.
		return (String)typeMap.get(new Integer(typeID));
	}

	/**
	 * The method returns the SQL type that corresponds to
	 * the given type name string. 
	 * 
	 * @param typeName the SQL type name
	 * @return    SQL type of <code>java.sql.Types</code> constants corresponding to 
	 *  <code>typeName</code>.
	 *  
	 *  If no corresponding type is found, it returns <code>OTHER</code>.
	 */
	public static final int getSqlType(String typeName) {
		// Lookup is by exact, case-sensitive constant name, such as "VARCHAR". An unknown name
		// gives OTHER.
		Integer value = (Integer)typeMap.get(typeName);
		if (value != null)   {
			return value.intValue();
		} else {
			return java.sql.Types.OTHER;
		}
	}
}
