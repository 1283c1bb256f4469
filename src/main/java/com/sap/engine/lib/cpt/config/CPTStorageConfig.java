package com.sap.engine.lib.cpt.config;

import java.util.Properties;

/**
 *		The CPTStorageConfig describes a CPT storage: its name, handler class,
 * 		maximum number of connections and handler properties.
 * 	
 */

public class CPTStorageConfig
{
	private String name;
	private String handlerClass;
	private int maxConnections;
	private Properties handlerProperties;

	/**
	 * properties is stored and returned as the same Properties instance.
	 */
	public CPTStorageConfig(String name, String handlerClass, int maxConnections, Properties properties)
	{
		this.name = name;
		this.handlerClass = handlerClass;
		this.maxConnections = maxConnections;
		this.handlerProperties = properties;
	}
		
	public String getName()
	{ return name; }
	
	public String getHandlerClass()
	{ return handlerClass; }
					
	public int getMaxConnections()
	{ return maxConnections; }

	public Properties getHandlerProperties()
	{ return handlerProperties; }
		

}
