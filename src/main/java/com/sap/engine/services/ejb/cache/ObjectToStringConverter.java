package com.sap.engine.services.ejb.cache;

/** 
 * This interface is used to convert objects to strings
 */

public interface ObjectToStringConverter {
  
	/**
	 * Produces the string form of an object identifier.
	 */
	public String getString(Object id);
 
}
