package com.sap.engine.lib.cpt.config;

/**
 *		The CPTCorrelatorDefinitionConfig holds the name, the description and the type number of
 * 		a configured correlator definition.
 */

public class CPTCorrelatorDefinitionConfig
{
	private String name;
	private String description;
	private int type;

	public CPTCorrelatorDefinitionConfig(String name, String description, int type)
	{
		this.name = name;
		this.description = description;
		this.type = type;
	}

	public String getName()
	{ return name; }

	public String getDescription()
	{ return description; }

	public int getType()
	{ return type; }
}
