/*
 * Defines a single operation that returns a copy of the given object and may throw any exception.
 */
package com.sap.engine.services.ejb3.runtime.impl.copier;

public interface Copier {
	
	public Object copy(Object originalObject)
	throws Exception;

}
