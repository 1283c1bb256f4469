package com.sap.ip.mmr;

/**
 * This class is a container object to hold all information
 * (className and initialize arguments) required to create a
 * Persistency Broker instance for persistence layer.
 * 
 */

public class PersistenceDescription {

	/** 
	 * In-attribute, which holds the class name of the implementation for
	 * <code>javax.jmi.reflect.RefPackage</code>.
	 */
	private String className = null;
	
	/** 
	 * In-attribute, which holds an array of initiation arguments. The
	 * objects are used as the parameter for the persistence object creation. 
	 */
	private Object[] initArgs = null;
	
	/**
	 * Constructor of the container.
	 *  
	 * @param	className	In-attribute, which holds the class name of the
	 *						implementation for
	 *						<code>javax.jmi.reflect.RefPackage</code>.
	 * @param	initArgs	In-attribute, which holds an array of initiation
	 *						arguments. 
	 */
	public PersistenceDescription(String className, Object[] initArgs) {
		// Both values are stored by reference; the array is not copied, so later changes by the
		// caller show through getInitArgs.
		this.className = className;
		this.initArgs = initArgs;
	}	

	// getter methods	
	/**
	 * @return class name
	 */
	public String getClassName() {
		return className;
	}
	
	/**
	 * @return array of initiation elements
	 */
	public Object[] getInitArgs() {
		// Returns the stored array itself, so a caller that changes it changes this description.
		return initArgs;
	}
	
}
