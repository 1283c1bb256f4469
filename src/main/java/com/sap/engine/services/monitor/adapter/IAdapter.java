package com.sap.engine.services.monitor.adapter;

import java.util.Vector;

/**
 * Common base for adapters; the extract methods of the subinterfaces read values from the objects
 * supplied here.
 */
public interface IAdapter {

	/**
	 * Set the Vector with adapted objects.
	 * 
	 * @param adaptedObjects the adapted objects
	 * @throws AdapterException
	 */
	public void setAdaptedObjects(Vector adaptedObjects) throws AdapterException;
	
}
