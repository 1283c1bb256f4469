package com.sap.engine.core.cache.gui;

/**
 * This interface declares all constants in the project.
 */
public interface Constants {

	/**
	 * The separator in the config API
	 */
	public static final char CFG_SEPARATOR = '/';
	
	/**
	 * Path to the Custom Templates 
	 */
	public static final String CFG_TEMPLATES_PATH = "cluster_config/system/custom_templates";

	/**
	 * Path to the Custom Global 
	 */
	public static final String CFG_CUSTOM_GLOBAL_PATH = "cluster_config/system/custom_global";

	/**
	 * Name of the Custom Global 
	 */
	public static final String CUSTOM_GLOBAL_NAME = "custom_global";
	
	/**
	 * Path to the top-level Cache configuration 
	 */
	public static final String CFG_CLUSTER_CACHE_PATH = "cfg/kernel/Cache/cache-configuration.xml/cache-configuration";
	
	/**
	 * Relative path to the application vendor configurations.
	 */
	public static final String CFG_VENDORS_PATH = "apps";

	/**
	 * Name of the Application-to-Cache mapping.
	 */
	public static final String CFG_APP_CACHE_PATH = "cache-configuration";

	/**
	 * In case of Application supplied cache configuration this property will denote the 
	 * Parent Cache Region configuration. The value of _PARENT will denote the default region name (Custom Region).
	 */
	public static final String PARENT_ENTRY_KEY = "_PARENT";
	
	/**
	 * Name of the Global Configuration configuration item.
	 */
	public static final String CFG_CACHE_GLOBAL_CONFIG = "global-configuration";

	/**
	 * Name of the Regions configuration item.
	 */
	public static final String CFG_CACHE_REGIONS = "regions";

	/**
	 * Name of the Region configuration item.
	 */
	public static final String CFG_CACHE_REGION_REGION = "region-configuration";

	/**
	 * Name of the Eviction-Policy properties configuration item in the Region configuration item.
	 */
	public static final String CFG_CACHE_REGION_EVICTION_POLICY = "eviction-configuration";

	/**
	 * Name of the Storage-Plugin properties configuration item in the Region configuration item.
	 */
	public static final String CFG_CACHE_REGION_STORAGE_PLUGIN = "storage-configuration";
}
