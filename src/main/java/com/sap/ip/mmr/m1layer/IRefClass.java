package com.sap.ip.mmr.m1layer;

import javax.jmi.reflect.RefBaseObject;

/**
 * <code>IRefClass</code> is the interface for the special methods for the 
 * generated classes under m1 layer.
 * 
 */

public interface IRefClass {

	/**
	 * Deletes the specified instance from the extent.
	 * @param baseObject
	 */
	public void deleteInstance(RefBaseObject baseObject);

	
	/**
	 * Deletes all instances from the extent.
	 * 
	 */
	public void deleteInstances();

}
