package com.sap.ip.bi.sdk.dac.olap.query.impl.factory;

import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;

import java.util.Locale;

/**
 * Container for assert statements for the query factory.
 */
public final class BIQueryFactoryAssurances {
	
	/**
	 * The constructor is hidden.
	 */
	private BIQueryFactoryAssurances(){
	}
	
	/**
	 * Is called to assert the given object to be a java wrapper class.
	 * @param javaWrapperClass The object that must be a java wrapper class.
	 * @throws BIOlapQueryRuntimeException Is thrown if the object is neither a wrapper class nor null.
	 */
	public static void assureJavaWrapperClass(Object javaWrapperClass, Locale locale){
		// Null passes without error; only non-null values are checked.
		if(javaWrapperClass != null){
			// String is accepted alongside the primitive wrappers; other Number types such as
			// BigDecimal are rejected.
			if(!(javaWrapperClass instanceof String) && !(javaWrapperClass instanceof Character) && !(javaWrapperClass instanceof Double) && !(javaWrapperClass instanceof Float) && !(javaWrapperClass instanceof Long) && !(javaWrapperClass instanceof Integer) && !(javaWrapperClass instanceof Short) && !(javaWrapperClass instanceof Byte) && !(javaWrapperClass instanceof Boolean)){
				throw new BIOlapQueryRuntimeException(locale, "sdk.dac.olap.query_1001"); //$NON-NLS-1$
			}
		}
	}	

}
