/*
 * Reads the cache configuration tree from a configuration handler into one
 * `ClusterCacheConfiguration`. It reads three parts: the custom templates, the custom global
 * configuration, and the application configurations grouped by vendor. Templates and custom global
 * share the cluster-node layout, where the cache data sits below `CFG_CLUSTER_CACHE_PATH`.
 * Application data is read directly from each application's `cache-configuration` item. Both
 * layouts then go through `scanCacheConfiguration` and `scanCacheRegion`. Custom global is scanned
 * before the vendors so that application regions naming a `_PARENT` can be filled from the
 * custom-global region of that name. All maps are `TreeMap`s, so names come back sorted.
 */
package com.sap.engine.core.cache.gui.batch;

import com.sap.engine.core.cache.gui.Constants;
import com.sap.engine.core.cache.gui.data.CacheConfiguration;
import com.sap.engine.core.cache.gui.data.CacheRegion;
import com.sap.engine.core.cache.gui.data.ClusterCacheConfiguration;
import com.sap.engine.core.cache.gui.lib.Utilities;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class Scanner {
	
	/**
	 * Opens the three roots in a fixed order: templates, custom global, then vendors. Each one is
	 * closed in a `finally` block, so a `ConfigurationException` from opening or scanning
	 * propagates without leaving that root open.
	 */
	public static final ClusterCacheConfiguration scanCacheConfigurations(ConfigurationHandler cfgHandler) throws ConfigurationException {
		ClusterCacheConfiguration result = new ClusterCacheConfiguration();
		
		/*
		 * Scan Templates configurations.
		 */
		TreeMap templateConfigurations = new TreeMap();
		
		Configuration templatesCfg = cfgHandler.openConfiguration(Constants.CFG_TEMPLATES_PATH, 0);
		try {
		
		Map templateCfgs = templatesCfg.getAllSubConfigurations();
		Iterator templateNames = templateCfgs.keySet().iterator();
		
		while (templateNames.hasNext()) {
			String templateName = (String) templateNames.next();
			Configuration templateCfg = (Configuration) templateCfgs.get(templateName);
			
			/*
			 * Same structure as the Cluster node.
			 */
			CacheConfiguration templateCacheConfiguration = scanClusterNodeCacheConfiguration(templateName, templateCfg);
			
			// The key equals `templateName`, because `scanCacheConfiguration` stores the name it
			// is given.
			templateConfigurations.put(templateCacheConfiguration.getName(), templateCacheConfiguration);
		}
		
		} finally {
			cfgHandler.closeConfiguration(templatesCfg);
		}
		
		result.setTemplateConfigurations(templateConfigurations);

		
		/*
		 * Scan Custom Global configurations.
		 */
		Configuration customGlobalCfg = cfgHandler.openConfiguration(Constants.CFG_CUSTOM_GLOBAL_PATH, 0);
		
		/*
		 * Same structure as the Cluster node.
		 */
		CacheConfiguration customGlobalConfiguration;
		try {
			// The result is named by the `CUSTOM_GLOBAL_NAME` constant rather than by any stored
			// name, because this root is a single item and not a map of sub-configurations.
			customGlobalConfiguration = scanClusterNodeCacheConfiguration(Constants.CUSTOM_GLOBAL_NAME, customGlobalCfg);
		
		} finally {
			cfgHandler.closeConfiguration(customGlobalCfg);
		}

		result.setCustomGlobalConfiguration(customGlobalConfiguration);

		
		/*
		 * Scan Application Cache configurations.
		 */
		Configuration vendorsCfg = cfgHandler.openConfiguration(Constants.CFG_VENDORS_PATH, 0);

		try {
			// The custom-global result computed above is passed down so each application region
			// can resolve its `_PARENT` against it.
			result.setVendors(scanVendors(vendorsCfg, customGlobalConfiguration));
		
		} finally {
			cfgHandler.closeConfiguration(vendorsCfg);
		}

		
		return result;
	}


	/**
	 * Builds a map from vendor name to that vendor's application map. A vendor whose applications
	 * have no cache configuration still gets an entry holding an empty map.
	 */
	private static final TreeMap scanVendors(Configuration vendorsCfg, CacheConfiguration customGlobalConfiguration) throws ConfigurationException {
		TreeMap result = new TreeMap();
		
		Map vendorCfgs = vendorsCfg.getAllSubConfigurations();
		Iterator vendorNames = vendorCfgs.keySet().iterator();
        
		while (vendorNames.hasNext()) {
			String vendorName = (String) vendorNames.next();
			Configuration vendorCfg = (Configuration) vendorCfgs.get(vendorName);
			
			result.put(vendorName, scanApplications(vendorCfg, customGlobalConfiguration));
		}
		
		return result;
	}
	
	
	/**
	 * Builds a map from application name to its cache configuration. An application without a
	 * `cache-configuration` item, or one that gives an inconsistent read, is skipped after debug
	 * handling. Any other `ConfigurationException` propagates and aborts the whole scan.
	 */
	private static final TreeMap scanApplications(Configuration applicationsCfg, CacheConfiguration customGlobalConfiguration) throws ConfigurationException {
		TreeMap result = new TreeMap();
		
		Map applicationCfgs = applicationsCfg.getAllSubConfigurations();
		Iterator applicationNames = applicationCfgs.keySet().iterator();
        
		while (applicationNames.hasNext()) {
			String applicationName = (String) applicationNames.next();
			Configuration applicationCfg = (Configuration) applicationCfgs.get(applicationName);

			try {
				Configuration appCacheCfg = applicationCfg.getSubConfiguration(Constants.CFG_APP_CACHE_PATH);
				
				CacheConfiguration applicationCacheConfiguration = scanAppCacheConfiguration(applicationName, appCacheCfg, customGlobalConfiguration);
				
				result.put(applicationCacheConfiguration.getName(), applicationCacheConfiguration);
			} catch (NameNotFoundException nnfe) {
				/* The application has no cache configuration item. */
				Utilities.processDebugMode(nnfe);
				/* Continue regardless of the error. */
			} catch (InconsistentReadException ire) {
				Utilities.processDebugMode(ire);
				/* Continue regardless of the error. */
			}
		}
		
		return result;
	}
	
	
	/**
	 * Scans the application configuration and then resolves parents. Each region whose properties
	 * contain `_PARENT` is merged with the custom-global region named by that value, using
	 * `mergeWithoutOverwrite`. For example, a region with `_PARENT` = `"R1"` is merged with
	 * custom-global region `"R1"`. If custom global has no `"R1"` region, the region is left as
	 * scanned.
	 */
	private static final CacheConfiguration scanAppCacheConfiguration(String applicationName, 
																	  Configuration appCacheCfg, 
																	  CacheConfiguration customGlobalConfiguration) throws ConfigurationException {
		CacheConfiguration result = scanCacheConfiguration(applicationName, appCacheCfg);

		/*
		 * Handling of the _PARENT property.
		 * 
		 * First get the cache regions defined in the custom global.
		 */
		TreeMap customGlobalCacheRegions = customGlobalConfiguration.getRegions();

		/*
		 * Second get the cache regions defined directly in this app configuration 
		 * and for each region find the _PARENT property. 
		 */
		TreeMap regions = result.getRegions();
		
		Iterator regionsIterator = regions.values().iterator();
		while (regionsIterator.hasNext()) {
			CacheRegion region = (CacheRegion) regionsIterator.next();

			PropertyEntry parentEntry = (PropertyEntry) region.getCacheRegionProperties().get(Constants.PARENT_ENTRY_KEY);  
			if (parentEntry != null) {
				// The entry value is cast to `String`, so a non-string value throws
				// `ClassCastException`.
				String parent = (String) parentEntry.getValue();
				
				/*
				 * Third use the _PARENT property value to find the parent region and 
				 * merge it wiht the currently processed region of this app configuration.
				 */
				CacheRegion customGlobalRegion = (CacheRegion) customGlobalCacheRegions.get(parent);
				if (customGlobalRegion != null) {
					region.mergeWithoutOverwrite(customGlobalRegion);
				}
				/*
				 * In case the parent region is not found there is nothing else that can be done, but to discard it.
				 */
			}
		}
		
		return result;
	}
	
	
	/**
	 * Templates and custom global keep their cache data one fixed path deeper than application
	 * configurations, so this method steps down that path first. That path must exist, or
	 * `NameNotFoundException` propagates.
	 */
	private static final CacheConfiguration scanClusterNodeCacheConfiguration(String cacheCfgName, Configuration clusterNodeCfg) throws ConfigurationException {
		Configuration cacheCfg = clusterNodeCfg.getSubConfiguration(Constants.CFG_CLUSTER_CACHE_PATH);
		return scanCacheConfiguration(cacheCfgName, cacheCfg);
	}

	
	/**
	 * The `global-configuration` item is optional: when it is absent, the properties and their
	 * path stay unset. The `regions` item is required, and its absence throws out of this method.
	 * Regions are keyed by their sub-configuration names.
	 */
	private static final CacheConfiguration scanCacheConfiguration(String cacheCfgName, Configuration cacheCfg) throws ConfigurationException {
		CacheConfiguration result = new CacheConfiguration();
		
		result.setName(cacheCfgName);
		result.setRootCfgPath(cacheCfg.getPath());
		
		try {
			Configuration cacheGlobalConfigCfg = cacheCfg.getSubConfiguration(Constants.CFG_CACHE_GLOBAL_CONFIG);
			
			result.setProperties(getPropertyMap(cacheGlobalConfigCfg.getPropertySheetInterface()));
			result.setPropertiesCfgPath(cacheGlobalConfigCfg.getPath());
		} catch (NameNotFoundException nnfe) {
			/*
			 * Valid case, it seems that nothing is customized on global properties level!
			 */
			Utilities.processDebugMode(nnfe);
			/*
			 * Continue regardless of the error.
			 */
		}
		
		/*
		 * Scan Cache regions.
		 */
		TreeMap cacheRegions = new TreeMap();
		
		// Unlike the global item above, a missing `regions` item is not caught here.
		Configuration cacheRegionsCfg = cacheCfg.getSubConfiguration(Constants.CFG_CACHE_REGIONS);
		
		Map cacheRegionCfgs = cacheRegionsCfg.getAllSubConfigurations();
		
		Iterator cacheRegionNames = cacheRegionCfgs.keySet().iterator();
		while (cacheRegionNames.hasNext()) {
			String cacheRegionName = (String) cacheRegionNames.next();
			Configuration cacheRegionCfg = (Configuration) cacheRegionCfgs.get(cacheRegionName);

			cacheRegions.put(cacheRegionName, scanCacheRegion(cacheRegionName, cacheRegionCfg));
		}
		
		result.setRegions(cacheRegions);
				
		return result;
	}
	
	
	/**
	 * Reads the region, eviction and storage sub-items, storing each property map together with
	 * its configuration path so the value can later be located. All three sub-items are required:
	 * a missing one throws `NameNotFoundException`.
	 */
	private static final CacheRegion scanCacheRegion(String cacheRegionName, Configuration cacheRegionCfg) throws ConfigurationException {
		CacheRegion result = new CacheRegion();
		
		result.setName(cacheRegionName);

		Configuration cacheRegionPropertiesCfg = cacheRegionCfg.getSubConfiguration(Constants.CFG_CACHE_REGION_REGION);
		TreeMap cacheRegionProperties = getPropertyMap(cacheRegionPropertiesCfg.getPropertySheetInterface());
		result.setCacheRegionProperties(cacheRegionProperties);
		result.setCacheRegionPropertiesCfgPath(cacheRegionPropertiesCfg.getPath());
		
		Configuration evictionPolicyPropertiesCfg = cacheRegionCfg.getSubConfiguration(Constants.CFG_CACHE_REGION_EVICTION_POLICY);
		TreeMap evictionPolicyProperties = getPropertyMap(evictionPolicyPropertiesCfg.getPropertySheetInterface());
		result.setEvictionPolicyProperties(evictionPolicyProperties);
		result.setEvictionPolicyPropertiesCfgPath(evictionPolicyPropertiesCfg.getPath());

		Configuration storagePluginPropertiesCfg = cacheRegionCfg.getSubConfiguration(Constants.CFG_CACHE_REGION_STORAGE_PLUGIN);
		TreeMap storagePluginProperties = getPropertyMap(storagePluginPropertiesCfg.getPropertySheetInterface());
		result.setStoragePluginProperties(storagePluginProperties);
		result.setStoragePluginPropertiesCfgPath(storagePluginPropertiesCfg.getPath());
		
		return result;
	}
	
	
	/**
	 * Returns `null`, not an empty map, when the sheet is `null`, and callers store that `null`
	 * as-is. Entries are keyed by property name, and a later entry with the same name replaces an
	 * earlier one.
	 */
	private static final TreeMap getPropertyMap(PropertySheet sheet) throws ConfigurationException {
		TreeMap result = null;
		
		if (sheet != null) {
			result = new TreeMap();
			
			PropertyEntry[] entries = sheet.getAllPropertyEntries();
			for (int i = 0; i < entries.length; i++) {
				PropertyEntry entry = entries[i];
				result.put(entry.getName(), entry);
			}
		}
		
		return result;
	}
	
	
	/**
	 * Only loads `config.properties` from the working directory, passes any error to debug
	 * handling and exits with status 0. No scan is run.
	 */
	public static void main(String args[]) {
		try {
			Utilities.loadProperties(new File("config.properties"));
		} catch (Exception e) {
			Utilities.processDebugMode(e);
		}
		
		System.exit(0);
	}

}
