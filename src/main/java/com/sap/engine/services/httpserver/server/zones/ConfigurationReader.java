/*
 * Loads HTTP zone definitions from the HttpZones configuration into ZoneManagementImpl. readAll
 * lists the zone sub-configurations and runs initZone on each; ConfigurationListener uses
 * zoneUpdated for a single zone. initZone creates the zone if needed, clears its instances and
 * aliases, then refills them from the "instances", "aliases" and "exact-aliases" values. Aliases
 * come from an aliasesProperties sub-configuration when it exists, otherwise from plain config
 * entries. Each public path obtains its own configuration handler and closes all configurations
 * opened through it when done.
 */
package com.sap.engine.services.httpserver.server.zones;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.httpserver.server.Log;

import java.util.StringTokenizer;

public class ConfigurationReader {

	
	
	private ZoneManagementImpl zoneManagement = null;
	private ConfigurationHandlerFactory factory = null;
	
	private Log log = null;
	
	/**
	 * @param zoneManagement
	 * @param factory
	 * @param log
	 */
	public ConfigurationReader(
			ZoneManagementImpl zoneManagement, 
			ConfigurationHandlerFactory factory, Log log) {
		this.zoneManagement = zoneManagement;
		this.log = log;
		this.factory = factory;
	}
	
	/**
	 * A missing HttpZones configuration returns silently, and a handler failure logs and returns.
	 * A different open failure logs and leaves hostConfig null, so no zones are read, but the
	 * handler is still closed. InconsistentReadException from setZones propagates to the caller.
	 */
	public synchronized void readAll() throws InconsistentReadException {
		ConfigurationHandler handler = null;
		try {
			handler = factory.getConfigurationHandler();
		} catch (ConfigurationException e) {
			log.logError("Cannot access configuration. HTTP zones will not be initialized.", e, null);
			return;
		}
		Configuration hostConfig = null;
		try {
			hostConfig = handler.openConfiguration("HttpZones", 0);
		} catch (NameNotFoundException e) {
			return;
		} catch (ConfigurationException e) {
        	log.logError("Cannot open configuration [HttpZones]. HTTP zones will not be initialized.", e, null);
		}
		try {
			if (hostConfig != null) {
				setZones(hostConfig);
			}
		} finally {
			try {
				handler.closeAllConfigurations();
            } catch (ConfigurationException e) {
                log.logError("Cannot close configurations used for reading http zones.", e, null);
            }
        }
	}

	/**
	 * Configuration errors are logged, not thrown. A zone whose configuration no longer exists is
	 * unregistered inside initZone.
	 */
	public void zoneUpdated(String zoneName){
		try {
			initZone(zoneName);
		} catch (ConfigurationException e) {
			log.logError("Cannot initialize or update settings for http zone ["+zoneName+"]. Probably a configuration access problem has occurred.", e, null);
		}
	}
	
	/**
	 * True only when HttpZones opens and has at least one sub-configuration; a missing HttpZones
	 * gives false, and any other exception is wrapped in InconsistentReadException.
	 */
	public boolean isDBConfigurationExist() throws InconsistentReadException {
        boolean result = false;
        ConfigurationHandler handler = null;
        try {
            handler = factory.getConfigurationHandler();
            Configuration hostConfig = handler.openConfiguration("HttpZones", 0);
            String[] zones = hostConfig.getAllSubConfigurationNames();
            if (zones != null && zones.length != 0) {
                result = true;
            }
        } catch (NameNotFoundException e) {
            result = false;
        } catch (Exception e) {
            throw new InconsistentReadException(e);
        } finally {
            try {
                if (handler != null) {
                    handler.closeAllConfigurations();
                }
            } catch (ConfigurationException e) {
                log.logError("Cannot close configurations used for reading HTTP zones.", e, null);
            }
        }
        return result;
    }

    /*
	 * Read zones configuration.
	 */
	private void setZones(Configuration configuration) throws InconsistentReadException {
		// The names are read first and the parent configuration is closed before any zone is
		// initialized. initZone opens each zone through a new handler and does not depend on this
		// one.
		String[] zones = null;
		try {
			zones = configuration.getAllSubConfigurationNames();
		} catch (InconsistentReadException e) {
			throw e;
		} catch (ConfigurationException e) {
			log.logError("Cannot read and initialize HTTP zones. All zones settings will be ignored. Probably a configuration access problem has occurred.", e, null);
			return;
		} finally {
			try {
                configuration.close();
            } catch (ConfigurationException e) {
                log.logError("Cannot close configurations used for reading HTTP zones.", e, null);
            }
		}
		// An inconsistent read aborts the whole loop, while any other configuration error skips
		// only that zone. The null check covers a listing failure that only logged.
		for (int i=0; zones != null && i<zones.length; i++) {
			try {
            	// aliases sub-configurations are read together with their zone
            	if (zones[i].indexOf("/aliasesProperties") < 0)
            		initZone(zones[i]);
			} catch (InconsistentReadException e) {
				throw e;
			} catch (ConfigurationException e) {
				log.logError("Cannot initialize HTTP zone ["+zones[i]+"]. All settings for this zone will be ignored. Probably a configuration access problem has occurred.",e, null);
			}
		}
	}
	
	/*
	 * Init of new zone.
	 */
	private void initZone(String zoneName) throws ConfigurationException {
		// If the zone's configuration is gone, the zone is unregistered instead of initialized,
		// which is how deletions reach zoneUpdated.
		ConfigurationHandler handler = factory.getConfigurationHandler();
        Configuration hostConfig = null;
		try {
            hostConfig = handler.openConfiguration("HttpZones/" + zoneName, 0);
        } catch (NameNotFoundException e1) {
            zoneManagement.zoneUnregistered(zoneName);
            return;
        }
		try {
			ZoneImpl zone = (ZoneImpl)zoneManagement.getZone(zoneName);
			if (zone == null) {
	            zone = zoneManagement.newZoneRegistered(zoneName);
	        }
	        
			// Clearing before adding makes a re-read replace the zone's data instead of merging
			// it. An entry that is now absent leaves the zone without that data.
			zone.instancesCleared();
			zone.aliasesCleared();
			
			int groups[] = null;
	        try {
	            // Group ids are comma separated, e.g. "1, 2,x" adds [1, 2] and logs an error for
	            // "x". A missing entry leaves the zone with no instances.
	            String instances = (String) hostConfig.getConfigEntry("instances");
                groups = fromStringInt(instances);
	            zone.instancesAdded(groups);
	        } catch (NameNotFoundException ec) {
	            //no operation
	        }
	        
			String aliases[] = null;
			try {
	            // aliases are kept either in the aliasesProperties sub-configuration or in the old config entry
	            if (hostConfig.existsSubConfiguration("aliasesProperties")) {
	            	Configuration aliasesProps = hostConfig.getSubConfiguration("aliasesProperties");
	            	String aliassesFromProps = (String)aliasesProps.getPropertySheetInterface().getPropertyEntry("aliases").getValue();
	                aliases = fromStringString(aliassesFromProps);
		            zone.aliasesAdded(aliases);
	                log.logDebug("Aliases in aliasesProperties found:\n"+aliassesFromProps);
	            } else {
	            	String aliasesStr = (String) hostConfig.getConfigEntry("aliases");
	                aliases = fromStringString(aliasesStr);
		            zone.aliasesAdded(aliases);
	                log.logDebug("Aliases in old configuration found:\n"+aliasesStr);
	            }
	        } catch (NameNotFoundException ex) {
	            log.logDebug(ex, "No aliases exist yet");
	        }

			String exactAliases[] = null;
			try {
	            // The same source choice is made for exact aliases. A missing "exact-aliases"
	            // value is logged at debug level only.
	            if (hostConfig.existsSubConfiguration("aliasesProperties")) {
	            	Configuration aliasesProps = hostConfig.getSubConfiguration("aliasesProperties");
	            	String exactAliassesFromProps = (String)aliasesProps.getPropertySheetInterface().getPropertyEntry("exact-aliases").getValue();
	            	exactAliases = fromStringString(exactAliassesFromProps);
		            zone.exactAliasesAdded(exactAliases);
	                log.logDebug("Exact aliases in aliasesProperties found:\n"+exactAliassesFromProps);
	            } else {
	            	String exactAliasesStr = (String) hostConfig.getConfigEntry("exact-aliases");
	            	exactAliases = fromStringString(exactAliasesStr);
		            zone.exactAliasesAdded(exactAliases);
	                log.logDebug("Exact aliases in old configuration found:\n"+exactAliasesStr);
	            }
	        } catch (NameNotFoundException ex) {
	            log.logDebug(ex, "No exact aliases exist yet");
	        }
		} finally {
			// This closes every configuration opened through the handler, including the
			// aliasesProperties sub-configuration.
			handler.closeAllConfigurations();
		}
	 }

	/**
	 * Returns null for null input and an empty array for a string with no tokens. The array grows
	 * by one per valid token, so " 3 ,5" becomes [3, 5]. Unparsable tokens are logged and dropped.
	 */
	private int[] fromStringInt(String res) {
        if (res == null) {
            return null;
        }

        int[] groupIds = new int[0];

        StringTokenizer tokenizer = new StringTokenizer(res, ",");
        while (tokenizer.hasMoreTokens()) {
            String next = tokenizer.nextToken().trim();
            int nextInt = -1;

            try {
                nextInt = new Integer(next).intValue();
            } catch (NumberFormatException e) {
                log.logError("Cannot register an instance to an HTTP zone. Illegal group id ["+next+"] specified.",e, null);
                continue;
            }
            int[] tmp = new int[groupIds.length + 1];
            System.arraycopy(groupIds, 0, tmp, 0, groupIds.length);
            tmp[groupIds.length] = nextInt;
            groupIds = tmp;
        }
        return groupIds;
    }

    /**
     * StringTokenizer skips empty fields between adjacent commas, so "a,,b" gives ["a", "b"]. A
     * blank field such as " " still yields an empty string after trimming.
     */
    private String[] fromStringString(String res) {
        if (res == null) {
            return null;
        }
        
        String[] aliases = new String[0];
        
        StringTokenizer tokenizer = new StringTokenizer(res, ",");
        while (tokenizer.hasMoreTokens()) {
            String next = tokenizer.nextToken().trim();
            
            String[] tmp = new String[aliases.length + 1];
            System.arraycopy(aliases, 0, tmp, 0, aliases.length);
            tmp[aliases.length] = next;
            aliases = tmp;
        }
        return aliases;
    }
}
