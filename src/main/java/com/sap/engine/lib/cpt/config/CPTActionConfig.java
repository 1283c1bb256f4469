package com.sap.engine.lib.cpt.config;

/**
 *		The CPTActionConfig holds the name and the description of a configured action.
 */

public class CPTActionConfig
{
	private String name;
	private String description;

	public CPTActionConfig(String name, String description)
	{
		this.name = name;
		this.description = description;
	}

	public String getName()
	{ return name; }

	public String getDescription()
	{ return description; }
}
