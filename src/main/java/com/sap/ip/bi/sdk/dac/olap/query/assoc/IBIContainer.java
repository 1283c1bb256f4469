package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefObject;

/**
 * An object that holds a reference to another object.
 */
public interface IBIContainer extends RefObject {

	/**
	 * Gets object reference. 
	 * @return Object:  The object held in the object container.
	 */
	public java.lang.Object getObject()
		throws JmiException
	;
	/**
	 * Sets object reference that this object contains. 
	 * @param newObject The object that this instance will hold a reference to.
	 */
	public void setObject (java.lang.Object newObject)
		throws JmiException
	;
}
