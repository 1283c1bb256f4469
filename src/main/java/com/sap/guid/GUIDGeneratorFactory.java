package com.sap.guid;

import java.util.Properties;

/**
 * GUID factory to generate GUIDGenerator instances.
 *
 */
public class GUIDGeneratorFactory implements IGUIDGeneratorFactory
{

	/**
	 * Lazily created singleton; access is not synchronized, so concurrent first calls may each
	 * create an instance.
	 */
	private static IGUIDGeneratorFactory theGUIDGeneratorFactory = null;

	private GUIDGeneratorFactory(){}

	public static IGUIDGeneratorFactory getInstance()
	{
		// The first call creates the factory; every later call returns that same instance.
		if (theGUIDGeneratorFactory == null) 
		{
			theGUIDGeneratorFactory = new GUIDGeneratorFactory();
		}
		return theGUIDGeneratorFactory;
	}

	/**
	*
	* @return			A GUID generator	    
	*/
	public IGUIDGenerator createGUIDGenerator()
	{
		return new GUIDGenerator();
	}

	/**
	*
	* @param props		Properties to configure the created instance
	*
	* @return			A GUID generator	    
	*/
	public IGUIDGenerator createGUIDGenerator(Properties props)
	{
		return new GUIDGenerator(props);
	}

}
