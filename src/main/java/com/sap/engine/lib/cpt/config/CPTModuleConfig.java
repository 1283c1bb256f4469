package com.sap.engine.lib.cpt.config;

/**
 *		The CPTModuleConfig holds a module's name, its description and the
 * 		configurations of the actions belonging to it.
 * 
 */

public class CPTModuleConfig
{
	private String name;
	private String description;
	private CPTActionConfig[] actionConfig;	

	/**
	 * The action array may be null when the module has no cpt-action tags.
	 */
	public CPTModuleConfig(String moduleName, String moduleDescription, CPTActionConfig[] actionConfig)
	{
		name = moduleName;
		description = moduleDescription;
		this.actionConfig = actionConfig;		
	}
	
	public String getName()
	{ return name; }

	public String getDescription()
	{ return description; }
	
	public CPTActionConfig[] getActionConfigs()
	{ return actionConfig;	}	
}
