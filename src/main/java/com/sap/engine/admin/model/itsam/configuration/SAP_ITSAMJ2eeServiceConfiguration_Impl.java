/*
 * Exposes one service's configuration, held at either the "custom" or the "instance" level of a
 * template, as a management object that reads, merges and saves the service's properties. The
 * constructor derives the template name, the service ID and the level from the object name, then
 * opens component handlers for that level and, on instance level, for its parent level.
 * getProperties and getTimestamp read through the level's handler, and on instance level
 * getProperties also reads the parent level to fill in default values. The save methods write
 * through the same handler and commit or discard in a finally block. Relationship getters resolve
 * the linked templates and running service objects through ConfigurationUtil and ITSAMModelHelper.
 */
package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigObjectNameFactory;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigurationUtil;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.component.ComponentHandler;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.component.PersistentEntryContainer;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.services.basicadmin.ITSAMModelHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeServiceConfiguration_Impl implements SAP_ITSAMJ2eeServiceConfiguration {
	
	private static final Location LOCATION = Location.getLocation(SAP_ITSAMJ2eeServiceConfiguration_Impl.class);
	
	
	// Local constant properties
	private String serviceConfigurationName;
	private ObjectName ownObjectName;
	
	
	/**
	 * Holds "custom" or "instance" when a level was opened; every level-specific branch below
	 * compares against these two literals.
	 */
	private String configurationLevelString;
	/**
	 * Cached timestamp from the last getProperties call; -1 means nothing cached, so getTimestamp
	 * reads it afresh, and a successful save resets it to -1.
	 */
	private long lastModificationTimeStamp = -1;
	private CommonClusterFactory commonClusterFactory;
	private ConfigurationHandlerFactory configurationHandlerFactory;
	private String templateName;
	private ITSAMModelHelper itsamModelHelper;
	private ComponentHandler componentHandler;
	/**
	 * Handler for the parent of the instance level; it is set only on instance level and is what
	 * getProperties reads template values from.
	 */
	private ComponentHandler templateLevelComponentHandler;
	private String serviceVendor;
	
	private static final String SAP_MANIFEST_MF = "SAP_MANIFEST.MF";
	private static final String KEY_VENDOR = "keyvendor:";
	
	
	/**
	 * Constructor
	 * Opens the configuration level ("custom" or "instance") for the service configuration named by the object name.
	 * 
	 * @param commonClusterFactory
	 * @param configurationHandlerFactory
	 * @param ownObjectName
	 * @param itsamModelHelper
	 * @throws NameNotFoundException
	 * @throws ClusterConfigurationException
	 */
	public SAP_ITSAMJ2eeServiceConfiguration_Impl(CommonClusterFactory commonClusterFactory, ConfigurationHandlerFactory configurationHandlerFactory, ObjectName ownObjectName, ITSAMModelHelper itsamModelHelper) throws NameNotFoundException, ClusterConfigurationException {
		
		this.commonClusterFactory = commonClusterFactory;
		this.configurationHandlerFactory = configurationHandlerFactory;
		this.ownObjectName = ownObjectName;
		this.itsamModelHelper = itsamModelHelper;
		
		// All three identifying values come from the object name and never change after
		// construction.
		templateName = ConfigObjectNameFactory.getServiceConfigurationTemplateName(ownObjectName);
		serviceConfigurationName = ConfigObjectNameFactory.getServiceConfigurationInstanceID(ownObjectName);
		
		// This is constant
		configurationLevelString = ConfigObjectNameFactory.getServiceConfigurationConfigurationLevelType(ownObjectName);
		
		// Open configuration level
		ConfigurationLevel configurationLevel = null;
		ConfigurationLevel teplateConfigurationlevel = null;
		
		// Level code 30 is opened for "custom" and 40 for "instance"; for any other level string
		// no level is opened and both handlers stay null.
		if("custom".equals(configurationLevelString)) {
			configurationLevel = commonClusterFactory.openConfigurationLevel(30, templateName);
		} else if("instance".equals(configurationLevelString)) {
			configurationLevel = commonClusterFactory.openConfigurationLevel(40, templateName);
			// On instance level the parent level is kept so template values can later be used as
			// defaults for the instance.
			teplateConfigurationlevel = configurationLevel.getParent();
		}
		
		if(configurationLevel != null) {
		    this.componentHandler = configurationLevel.getComponentAccess();
		    // Must run after componentHandler is assigned, because the vendor lookup reads the
		    // descriptor through it; its lookup exceptions propagate out of the constructor.
		    this.serviceVendor = getServiceVendorName();
		
		    if (teplateConfigurationlevel != null) {
		        this.templateLevelComponentHandler = teplateConfigurationlevel.getComponentAccess();
		    }
		}
	}// Constructor end
	
	
	//Start of interface methods\\
	
	
	/**
	 * Returns the properties of the component.
	 * On instance level the template's custom values are taken as default values.
	 */
	public SAP_ITSAMJ2eeConfigurationProperty[] getProperties() {
		
		try{
			ComponentProperties componentProperties = componentHandler.getServiceProperties(serviceConfigurationName, true);
			
			PropertySheet propertySheet = componentProperties.getPropertySheet();
			// Reading properties also refreshes the cached timestamp, so a later getTimestamp
			// returns this value without another read.
			lastModificationTimeStamp = getLastModificationTimeStamp(propertySheet);
		
		   
			// Get the properties
			if("custom".equals(configurationLevelString)) {
				// On custom level the properties are returned as read, with no merging.
				return ConfigurationUtil.getInstance().getNestedProperties(componentProperties, 1);
			} else {
				// The template level's properties supply the defaults; the parent handler is read
				// with depth 1 and the instance handler with depth 2.
				ComponentProperties tempComponentProperties = templateLevelComponentHandler.getServiceProperties(serviceConfigurationName, true);
			
				SAP_ITSAMJ2eeConfigurationProperty[] templateProperties = ConfigurationUtil.getInstance().getNestedProperties(tempComponentProperties, 1);
				SAP_ITSAMJ2eeConfigurationProperty[] instanceProperties = ConfigurationUtil.getInstance().getNestedProperties(componentProperties, 2);
			
				// Template properties are indexed by instance ID so each instance property finds
				// its template counterpart in one lookup; a repeated ID keeps the last entry.
				HashMap<String, SAP_ITSAMJ2eeConfigurationProperty> namesToTemplateCustomValues = new HashMap<String, SAP_ITSAMJ2eeConfigurationProperty>();
			
				// Store the template values
				for(int i=0;i<templateProperties.length;i++) {
					namesToTemplateCustomValues.put(templateProperties[i].getInstanceID(), templateProperties[i]);
				}
			
				SAP_ITSAMJ2eeConfigurationProperty correspondingTemplateService = null;
			
				// Intersect the calculated value
				for(int i=0;i<instanceProperties.length;i++) {
				
					// Three cases: the template has the property with a custom value, so that
					// value becomes the default; it has the property without a custom value, so
					// nothing changes; or the template lacks it entirely.
					if(namesToTemplateCustomValues.containsKey(instanceProperties[i].getInstanceID())) {
					
						// Take the template value
						String templateCustomValue = namesToTemplateCustomValues.get(instanceProperties[i].getInstanceID()).getCustomValue();
						
						// Example: template custom value "50" for property P makes P's default
						// "50" on instance level, and if P only inherits that value its own custom
						// fields are cleared, so it shows no override.
						if(templateCustomValue != null) {
							
							correspondingTemplateService = namesToTemplateCustomValues.get(instanceProperties[i].getInstanceID());
							
							instanceProperties[i].setDefaultValue(correspondingTemplateService.getCustomValue());
							instanceProperties[i].setDefaultCalcValue(correspondingTemplateService.getCustomCalcValue());
							instanceProperties[i].setDefaultFlags(correspondingTemplateService.getCustomFlags());
							
							
							// Reset the custom value only if it is inherited
		                    if (instanceProperties[i].isInherited()) {
		                          instanceProperties[i].setCustomValue(null);
		                          instanceProperties[i].setCustomCalcValue(null);
		                          instanceProperties[i].setCustomFlags(-1); // reset all custom flags
							}
						}
					} else {
						// No such value in the template
						instanceProperties[i].setDefaultValue(null);
						instanceProperties[i].setDefaultCalcValue(null);
						// With no template entry the default value is cleared but the default
						// flags copy the property's own custom flags.
						instanceProperties[i].setDefaultFlags(instanceProperties[i].getCustomFlags());
					}
				
					// Cleared on each pass so no template match carries over to the next property.
					correspondingTemplateService = null;
				}
			
				return instanceProperties;
			}
		
		} catch(ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(100, "Exception while getting configuration properties of service " + serviceConfigurationName + ": ", cce);
		} catch(ConfigurationException ce) {
			LOCATION.traceThrowableT(100, "Exception while getting configuration properties of service " + serviceConfigurationName + ": ", ce);
		}
		
		// Reached only after a logged configuration exception; callers get null, not an empty
		// array.
		return null;
	}// getProperties operation end
	
	
	/**
	 * Gets the display name of the service; falls back to the instance ID
	 */
	public String getDescription() {
		try {
		    // If the display name cannot be found or read, the failure is traced and the method
		    // falls through to return the instance ID.
		    return componentHandler.getComponentDisplayName(serviceConfigurationName, (byte) 11);
		} catch (NameNotFoundException nnfe) {
			LOCATION.traceThrowableT(100, "Exception while getting display name of service " + serviceConfigurationName + ": ", nnfe);
		} catch (ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(100, "Exception while getting display name of service " + serviceConfigurationName + ": ", cce);
		}
		
		return serviceConfigurationName;
	}// getDescription operation end
	
	
	/**
	 * Gets the instance ID of the service
	 */
	public String getInstanceID() {
		return serviceConfigurationName;
	}// getInstanceID operation end
	
	
	/**
	 * Gets the configuration level
	 */
	public String getConfigurationLevel() {
		return configurationLevelString;
	}// getConfigurationLevel operation end
	
	
	/**
	 * Gets the last modification timestamp of the service properties
	 */
	public long getTimestamp() {
		// Returns the value cached by getProperties when there is one; otherwise it reads the
		// property sheet, and this read is not cached.
		if(lastModificationTimeStamp != -1) {
			return lastModificationTimeStamp;
		}
		
		try{
			ComponentProperties componentProperties = componentHandler.getServiceProperties(serviceConfigurationName, true);
			
			PropertySheet propertySheet = componentProperties.getPropertySheet();
		   
		    
			return getLastModificationTimeStamp(propertySheet);
		
		} catch(ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(100, "Exception while getting configuration properties of application " + serviceConfigurationName + ": ", cce);
		} catch(ConfigurationException ce) {
			LOCATION.traceThrowableT(100, "Exception while getting timestamp for the properties of application " + serviceConfigurationName + ": ", ce);
		}
		
		// -1 signals that the timestamp could not be read, matching the "not cached" marker above.
		return -1;
	}// Get Timestamp Operation end
	
	
	/**
	 * Gets the SAP_ITSAMJ2eeCfgTemplateJ2eeServiceCfgGroupComponent relationship
	 */
	public ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeServiceCfgGroupComponent() {
	    
	    try {
		    // Wraps the single template object name into an array; lookup failures are traced and
		    // yield null.
		    return ConfigurationUtil.getInstance().objectNameToArray(ConfigurationUtil.getInstance().getTemplateFromComponentConfiguration(commonClusterFactory, this.ownObjectName));   
		}
		catch(NameNotFoundException nnfe){
			LOCATION.traceThrowableT(500, "Error while getting containing template for service configuration " + this.serviceConfigurationName + ": " + nnfe, nnfe);
		} catch(ClusterConfigurationException cce) {
			LOCATION.traceThrowableT(500, "Error while getting containing template for service configuration " + this.serviceConfigurationName + ": " + cce, cce);
		}
	    
	    return null;
	}// getTemplateJ2eeServiceCfgGroupComponent operation end
	
	
	/**
	 * Gets the SAP_ITSAMJ2eeServiceInstanceCfgAntecedent relationship
	 */
	public ObjectName[] getSAP_ITSAMJ2eeServiceInstanceCfgAntecedent() {
		
		if("instance".equals(configurationLevelString)) {
			List instances = new ArrayList();
			
			// The J2EE instance ID is the template name without its first two characters.
			String j2eeInstanceID = templateName.substring(2);
			
			if(itsamModelHelper.isRunningInstance(j2eeInstanceID)) {
				ObjectName serviceObjectName = itsamModelHelper.getSAP_ITSAMJ2eeService(serviceConfigurationName, j2eeInstanceID);
				
				if(serviceObjectName != null) {
    				instances.add(serviceObjectName);
				}
			}
			
    		// Null, not an empty array, is returned when the instance is not running or has no
    		// matching service object; custom-level objects always get null.
    		if(!instances.isEmpty()) {
    			return (ObjectName[])instances.toArray(new ObjectName[instances.size()]);
    		}
		}
		
		return null;
	}// getInstanceCfgAntecedent operation end
	
	
	/**
	 * Gets the SAP_ITSAMJ2eeServiceTemplateCfgAntecedent relationship
	 */
	public ObjectName[] getSAP_ITSAMJ2eeServiceTemplateCfgAntecedent() {
		
		if("custom".equals(configurationLevelString)) {
			List instances = new ArrayList();
		
			try{
				// On custom level every instance template built on this custom template is
				// checked, and the service object of each running instance is collected.
				ObjectName templateObjectName = ConfigurationUtil.getInstance().getTemplateFromComponentConfiguration(commonClusterFactory, ownObjectName);
				
				if(templateObjectName != null) {
					// Null results at either lookup simply leave the list empty, which ends in a
					// null return below.
					ObjectName[] instanceTemplateONs = ConfigurationUtil.getInstance().getInstanceTemplatesFromCustomTemplate(commonClusterFactory, configurationHandlerFactory, templateObjectName);
					
					if(instanceTemplateONs != null) {
						for(int i=0;i<instanceTemplateONs.length;i++) {
							String j2eeInstanceID = ConfigObjectNameFactory.getInstanceTemplateInstanceID(instanceTemplateONs[i]);
							
							// Same two-character cut as in the instance-level getter, applied to
							// each instance template's ID.
							j2eeInstanceID = j2eeInstanceID.substring(2);
							
							if(itsamModelHelper.isRunningInstance(j2eeInstanceID)) {
								ObjectName serviceObjectName = itsamModelHelper.getSAP_ITSAMJ2eeService(serviceConfigurationName, j2eeInstanceID);
								
								if(serviceObjectName != null) {
				    				instances.add(serviceObjectName);
								}
							}
						}
					}
				}
				
				// An empty result is reported as null, consistent with the other relationship
				// getters.
				if(instances.isEmpty()) {
					return null;
				}
	    
	    		return (ObjectName[])instances.toArray(new ObjectName[instances.size()]);
			} catch(NameNotFoundException nnfe) {
				LOCATION.traceThrowableT(500, "Error while getting containing template for service configuration " + this.serviceConfigurationName + ": " + nnfe, nnfe);
			} catch(ClusterConfigurationException cce) {
				LOCATION.traceThrowableT(500, "Error while getting containing template for service configuration " + this.serviceConfigurationName + ": " + cce, cce);
			}
			
			return null;
		}
		
		return null;
	}// getTemplateAntecedent operation end
	
	
	/**
	 * Gets the SAP_ITSAMJ2eeServiceComponentCfgAntecedent relationship
	 */
	public ObjectName[] getSAP_ITSAMJ2eeServiceComponentCfgAntecedent() {
		// Delegates to the model helper and wraps its single object name into an array.
		return ConfigurationUtil.getInstance().objectNameToArray(itsamModelHelper.getSAP_ITSAMJ2eeServiceComponent(serviceConfigurationName));
	}// getComponentAntecedent operation end
	
	
	//Start of local methods\\
	
	
	private long getLastModificationTimeStamp(PropertySheet propertySheet) throws ConfigurationException {
		return ConfigurationUtil.getInstance().getLastModificationTimeStamp(propertySheet);
	}// getLastModificationTimeStamp operation end
	
	
	// Reads the vendor from the service's manifest entry
	private String getServiceVendorName() throws NameNotFoundException, ClusterConfigurationException {
		// The descriptor container is looked up before the try, so a missing name or cluster
		// failure propagates to the caller instead of being traced.
		PersistentEntryContainer persistentEntryContainer = componentHandler.getDescriptorContainer(serviceConfigurationName, (byte) 11);
		
		BufferedReader bufferedReader = null;
		
		try{
			InputStream inputStream = persistentEntryContainer.getPersistentEntryAsStream(SAP_MANIFEST_MF);
			bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			
			String line = null;
			int index = -1;
			
		    // Lines are trimmed before the search and the first line containing the key decides
		    // the vendor.
		    while((line = bufferedReader.readLine()) != null) {
		    	line = line.trim();
		    	index = line.indexOf(KEY_VENDOR);
		    	
		    	if(index != -1) {
		    		// The cut starts right after the match, so the value is taken wherever the key
		    		// appears in the line; for example "keyvendor: acme" becomes "acme".
		    		return line.substring(index + KEY_VENDOR.length()).trim();
		    	}
		    }
		} catch(IOException ioe) {
			LOCATION.traceThrowableT(500, "Unable to read vendor for service " + serviceConfigurationName + ": " + ioe, ioe);
		} finally {
			if(bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch(IOException ioe) {
					LOCATION.traceThrowableT(500, "Unable to close persistent entry stream for service " + serviceConfigurationName + ": " + ioe, ioe);
				}
			}
		}
		
		// Null when no line holds the key or when reading failed; the reader is closed in the
		// finally block either way.
		return null;
	}// getServiceVendorName operation end



/**
 * SaveOfflineServiceConfigurationProperties (implements SAP_ITSAMJ2eeServiceConfiguration)
 * 
 * @param PropertiesToUpdate
 * @param timestamp
 * @param force
 * @param propertiesToRestore
 * @return the status code of SaveOfflineServiceConfigurationPropertiesWithResult
 */
public int SaveOfflineServiceConfigurationProperties(SAP_ITSAMJ2eeConfigurationProperty PropertiesToUpdate[], long timestamp, boolean force, String propertiesToRestore[]) {
    // Reads the status code from index 1 of the result array and parses it as an int.
    String[] resultArr = SaveOfflineServiceConfigurationPropertiesWithResult(PropertiesToUpdate, timestamp, force, propertiesToRestore);
    return Integer.valueOf(resultArr[1]);
 }




/**
 * SaveOfflineServiceConfigurationPropertiesWithResult (implements SAP_ITSAMJ2eeServiceConfiguration)
 * 
 * @param PropertiesToUpdate
 * @param timestamp
 * @param force
 * @param propertiesToRestore
 * @return the result array holding the status code
 */
public String[] SaveOfflineServiceConfigurationPropertiesWithResult(SAP_ITSAMJ2eeConfigurationProperty PropertiesToUpdate[], long timestamp, boolean force, String propertiesToRestore[]) 
{
    ComponentProperties serviceProperties = null;

    if (LOCATION.beDebug()) {
        LOCATION.debugT("Updating properties for component type [service], name [" 
                + serviceConfigurationName + "] for template [" + templateName + "]"); 
    }
    
    // Prepare result code.
    int propertiesCheckResult = ConfigurationUtil.checkProperties(PropertiesToUpdate, propertiesToRestore);
    
    // A non-zero check result aborts before any properties are read; codes 3 and 4 get a specific
    // log message, any other non-zero code is returned without one.
    if (0 != propertiesCheckResult) {
        if (propertiesCheckResult == 3){
            Category.SYS_SERVER.errorT(LOCATION, "Unable to update properties for service " + serviceConfigurationName + ". Empty list of properties.");
        }
        if (propertiesCheckResult == 4){
            Category.SYS_SERVER.errorT(LOCATION, "Unable to update properties for service " + serviceConfigurationName + ". Duplicated properties for update and restore provided.");
        }
        
        // return result.                
        return ConfigurationUtil.buildStringArrayResultSimple(propertiesCheckResult + "", null);
    }    

    boolean result = false;
    // Decides in the finally block whether changes are committed or discarded; it becomes true
    // only when the update reports success.
    boolean propertiesApplied = false;

    try{
        // The handle is assigned before the update so the finally block can discard its changes if
        // the update fails or throws.
        serviceProperties = componentHandler.getServiceProperties(serviceConfigurationName, false);

            
        // A false return means the update was not applied; it yields status "2" and the changes
        // are discarded.
        result = ConfigurationUtil.getInstance().updateOfflineProperties(serviceProperties, PropertiesToUpdate, timestamp, force, propertiesToRestore);
        
        if(result) { // true
            propertiesApplied = true;
            return ConfigurationUtil.buildStringArrayResultSimple("0", null);
        } else { // false
            propertiesApplied = false;
            return ConfigurationUtil.buildStringArrayResultSimple("2", null);
        }
    } catch (NameNotFoundException nne){
        // Status codes: "6" when the name is not found and "8" for cluster or configuration
        // failures, each traced with its exception.
        propertiesApplied = false;
        Category.SYS_SERVER.errorT(LOCATION, "Unable to update properties for service " + serviceConfigurationName + ". Reported reason " + nne.getMessage());
        LOCATION.traceThrowableT(500, "Unable to update properties for service " + serviceConfigurationName + ".", nne);
        // return result.
        return ConfigurationUtil.buildStringArrayResultSimpleT("6", nne);
    } catch(ClusterConfigurationException cce) {
        propertiesApplied = false;
        Category.SYS_SERVER.errorT(LOCATION, "Unable to update properties for service " + serviceConfigurationName + ". Reported reason: " + cce.getMessage());
        LOCATION.traceThrowableT(500, "Unable to update properties for service " + serviceConfigurationName + ".", cce);
            
        // return result.                
        return ConfigurationUtil.buildStringArrayResultSimpleT("8", cce);
    } catch(ConfigurationException ce) { 
        propertiesApplied = false;
        Category.SYS_SERVER.errorT(LOCATION, "Unable to update properties for service " + serviceConfigurationName + ". Reported reason: " + ce.getMessage());
        LOCATION.traceThrowableT(500, "Unable to update properties for service " + serviceConfigurationName + ".", ce);

        // return result.
        return ConfigurationUtil.buildStringArrayResultSimpleT("8", ce);
    } finally {
            // The finally block runs after the return value is chosen; a return from here replaces
            // it, so a failed commit turns "0" into "10" and a failed discard turns any earlier
            // result into "11".
            if (propertiesApplied) {
               try { 
                   serviceProperties.applyChanges(); 
                   // After a commit the cached timestamp is dropped so the next getTimestamp reads
                   // the new one.
                   lastModificationTimeStamp = -1;
               } catch (ClusterConfigurationException e) { 
                   Category.SYS_SERVER.errorT(LOCATION, "Unable to commit property changes for service " + serviceConfigurationName + ". Reported reason: " + e.getMessage());
                   LOCATION.traceThrowableT(500, "Unable to commit properties for service " + serviceConfigurationName + ".", e);
                   // Possible failure case when applying changes; return result.
                   return ConfigurationUtil.buildStringArrayResultSimpleT("10", e);
               }
            } else {
               // If getServiceProperties itself threw, there is no handle and nothing to discard.
               if (null != serviceProperties) {
                    try {
                      serviceProperties.discardChanges(); 
                    } catch (ClusterConfigurationException e) {
                       Category.SYS_SERVER.errorT(LOCATION, "Unable to rollback property changes for service " + serviceConfigurationName + ". Reported reason: " + e.getMessage());
                       LOCATION.traceThrowableT(500, "Unable to rollback property changes for service " + serviceConfigurationName + ".", e);
                       // Possible failure case when discarding changes; return result.
                       return ConfigurationUtil.buildStringArrayResultSimpleT("11", e);
                    }
                }
            } 
    }
}// SaveOfflineServiceConfigurationPropertiesWithResult operation end




}// SAP_ITSAMJ2eeServiceConfiguration_Impl end
