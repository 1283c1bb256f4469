package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * This class instantiates objects of type IBIContainer. IBIContainer object instances hold reference to other objects
 */
public interface IBIContainerClass extends RefClass {

	/**
	 * Creates an instance of IBIContainer. 
	 * @return IBIContainer:  The instance of IBIContainer 
	 */
	public IBIContainer createIBIContainer(
	)
	;
	/**
	 * Creates an instance of IBIContainer with set attribute values. 
	 * @return IBIContainer:  The instance of IBIContainer  
	 */
	public IBIContainer createIBIContainer(
		Object newObject)
		throws JmiException
		;
}
