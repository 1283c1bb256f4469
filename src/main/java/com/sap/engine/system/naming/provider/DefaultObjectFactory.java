package com.sap.engine.system.naming.provider;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 * Object factory that returns the object given at construction, or the
 * passed-in object if none was given.
 */
public class DefaultObjectFactory
	implements ObjectFactory
		{
	private Object obj;	  
		
	  /** 
	   * Constructor
	   *
	   * @param obj Object that getObjectInstance will return
	   */
	  public DefaultObjectFactory(Object obj) {
	    this.obj = obj;
	    }
		
	/**
	 * Constructor
	 */
	 public DefaultObjectFactory() {
	 	this (null);
    }

	/**
	 * Gets an instance of an object.
	 *
	 * @param obj The object passed in, returned if no object was given at construction.
	 * @param name The name of the object.
	 * @param nameCtx The context in which the name is relative to.
	 * @param environment The environment (not used).
	 *
	 * @return Instance of the object.
	 */
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) 
		throws Exception{
	
		// A null stored object means the argument is returned unchanged.
		if (this.obj != null){
			return this.obj;
		}
		
		return obj;
	}
}
