/*
 * Carries one provider's settings as plain values: its name, its description, an activation flag,
 * and the layer and storage it uses. The layer and storage are each held by name as a string.
 * Arrays of metric definition names and action names complete the record. The constructor sets
 * every field once, and only the activation flag can change later, through
 * setActivateOnInitialization.
 */
package com.sap.engine.lib.cpt.config;

/**
 *		The CPTProviderConfig assigns metric definitions and actions to providers.
 * 		A provider is bound to a specific layer and storage.
 * 
 */

public class CPTProviderConfig
{
	private String prividerName;
	private String description;
	private boolean isActivateOnInitialization;
	private String providerLayer;
	private String storage;
	private String[] metricDefinition;
	private String[] action; 

	public CPTProviderConfig(String pName, String pDesc, boolean isActivOnInit, 
							 String layer, String storage, String[] metricDef, 
		                         						String[] actConfig)
	{
		prividerName = pName;
		description = pDesc;
		isActivateOnInitialization = isActivOnInit;
		providerLayer = layer;
		this.storage = storage;
		metricDefinition = metricDef;
		action= actConfig;
	}
	
	public String getProviderName()
	{
		return prividerName;
	}

	public String getProviderDescription()
	{
		return description;
	}

	public boolean isActivateOnInitialization()
	{
		return isActivateOnInitialization;
	}
	
	public void setActivateOnInitialization(boolean isActivateOnInitialization)
	{
		this.isActivateOnInitialization = isActivateOnInitialization;
	}

	public String getProviderLayer()
	{
		return providerLayer;
	}

	/**
	 * Returns the storage's name string, not a CPTStorageConfig object.
	 */
	public String getStorageConfig()
	{
		return storage;
	}

	public String[] getMetricDefinitionConfigs()
	{
		return metricDefinition;
	}

	public String[] getActionConfigs()
	{
			return action;
	}
}
