package com.sap.engine.lib.cpt.config;

/**
 *		The CPTLayerConfig holds the name and the description of a configured layer.
 */

public class CPTLayerConfig
{
	private String name;
	private String description;

	public CPTLayerConfig(String name, String description)
	{
		this.name = name;
		this.description = description;
	}

	public String getName()
	{ return name; }

	public String getDescription()
	{ return description; }
}
