package com.sap.engine.lib.cpt.config;

/**
 *		The CPTMetricDefinitionConfig contains the configuration details describing
 * 		a metric definition: its name, description, value type, semantic type and
 * 		whether it is a collection.
 * 
 */

public class CPTMetricDefinitionConfig
{
	private String name;
	private String description;
	private int valueType;
	private int semanticType;
	private boolean isCollection;

	/**
	 * valueType and semanticType hold the codes from XMLConstants, or -1 for an unrecognised name.
	 */
	public CPTMetricDefinitionConfig(String name, String description, int valueType,
									 int semanticType, boolean isCollection )
	{
		this.name = name;
		this.description = description;
		this.valueType = valueType;
		// Repeats the assignment above and has no further effect.
		this.valueType = valueType;
		this.semanticType = semanticType;
		this.isCollection = isCollection;
	}

	public String getName()
	{ return name; }

	public String getDescription()
	{ return description; }

	public int getValueType()
	{ return valueType; }

	public int getSemanticType()
	{ return semanticType; }

	public boolean isCollection()
	{ return isCollection; }
}
