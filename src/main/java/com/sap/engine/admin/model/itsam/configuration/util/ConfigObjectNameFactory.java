/*
 * Builds and reads back JMX ObjectNames for configuration model objects. createNameFor puts the
 * connection, CIM class and type keys into a key table. It prefixes the object's own keys with its
 * CIM class and adds ancestor keys as given. The getters read single keys back out of a name; for
 * a template name or a configuration level they fall back from the instance-template key to the
 * configuration-template key. getParentKeyProperties gathers the prefixed cluster, template and
 * own keys present in a name, in the form createNameFor expects for its ancestor argument.
 */
package com.sap.engine.admin.model.itsam.configuration.util;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * An object name for configurator object is 
 * <br/>
 * <br/>
 * composed out of the following elements: <br/>
 * <br/> - The domain name ("" if not given) 
 * <br/> - cimClass property 
 * <br/> - type property 
 * <br/> - ext_conn property 
 * <br/> - key properties of the object, prefixed with the cimClass 
 * <br/> - key properties of the ancestors 
 * <br/><br/>
 */
public class ConfigObjectNameFactory 
{
	public static final String VERSION_VALUE = "1.0";
	/**
	 * Used when no domain is passed; in JMX an empty domain stands for the MBean server's default
	 * domain.
	 */
	public static final String DEFAULT_DOMAIN_NAME = "";
	
	/**
	 * Unprefixed key names; the class-specific ones are joined to a CIM class name with a dot,
	 * e.g. SAP_ITSAMJ2eeServiceConfiguration.InstanceID.
	 */
	public static final String CIM_CLASS_KEY = "cimclass";
	public static final String VERSION_KEY = "version";
	public static final String TYPE_KEY = "type";
	public static final String INSTANCE_ID_KEY = "InstanceID";
	public static final String NAME_KEY = "Name";
	public static final String CREATION_CLASS_NAME_KEY = "CreationClassName";
	public static final String CONFIGURATION_PATH_KEY = "Path";
	public static final String CONFIGURATION_TYPE_KEY = "ConfigType";
	public static final String CONFIGURATION_LEVEL_TYPE_KEY = "ConfigurationLevel";
	public static final String  CONFIGURATION_TEMPLATE_NAME_KEY = "ConfigurationTemplate";
	public static final String APPLICATION_VENDOR_NAME_KEY = "ApplicationVendor";
	
//	ConfigObjectNameStructure names
	
	public static final String SAP_ITSAMJ2eeCluster_CIM_Class				= "SAP_ITSAMJ2eeCluster";
	public static final String SAP_ITSAMJ2eeApplicationInstance_CIM_Class	= "SAP_ITSAMJ2eeApplicationInstance";
	public static final String SAP_ITSAMJ2eeInstance_CIM_Class				= "SAP_ITSAMJ2eeInstance";
	public static final String SAP_ITSAMJ2eeConfigurationTemplate_CIM_Class		= "SAP_ITSAMJ2eeConfigurationTemplate";
	public static final String SAP_ITSAMJ2eeInstanceTemplate_CIM_Class		= "SAP_ITSAMJ2eeInstanceTemplate";
	public static final String SAP_ITSAMJ2eeServiceConfiguration_CIM_Class = "SAP_ITSAMJ2eeServiceConfiguration";
	public static final String SAP_ITSAMJ2eeKernelManagerConfiguration_CIM_Class = "SAP_ITSAMJ2eeKernelManagerConfiguration";
	public static final String SAP_ITSAMJ2eeApplicationConfiguration_CIM_Class		= "SAP_ITSAMJ2eeApplicationConfiguration";
	public static final String SAP_ITSAMJ2eeConfigurationNode_CIM_Class			= "SAP_ITSAMJ2eeConfigurationNode";
	public static final String SAP_ITSAMJ2eeConfigurationFile_CIM_Class				= "SAP_ITSAMJ2eeConfigurationFile";
	public static final String SAP_ITSAMJ2eeConfigurationValueEntry_CIM_Class 		= "SAP_ITSAMJ2eeConfigurationValueEntry";
	public static final String SAP_ITSAMJ2eeConfigurationProperties_CIM_Class 		= "SAP_ITSAMJ2eeConfigurationProperties";
	
	/**
	 * Values of the ConfigurationLevel key that getParentKeyProperties maps to the
	 * configuration-template keys (custom) or the instance-template keys (instance); matching is
	 * exact and case-sensitive.
	 */
	public static final String CUSTOM_CONFIGURATION_LEVEL = "custom";
	public static final String INSTANCE_CONFIGURATION_LEVEL = "instance";
	
	public static final String CONFIGURATION_TYPE_CONFIGURATION = "configuration";
	public static final String CONFIGURATION_TYPE_PROPERTY_SHEET = "property sheet";
	public static final String CONFIGURATION_TYPE_FILE = "file";
	public static final String CONFIGURATION_TYPE_VALUE_ENTRY = "value entry";
	
	
	/**
	 * Fully prefixed key names that addKeyProperties copies out of a name; each entry must match
	 * the form createNameFor produces, class name, dot, key.
	 */
	public static final String[] SAP_ITSAM_J2eeCluster_Key_Properties = new String[]
	{"SAP_ITSAMJ2eeCluster.Name", "SAP_ITSAMJ2eeCluster.CreationClassName"};
	
	public static final String[] SAP_ITSAM_J2eeConfigurationNode_Key_Properties = new String[] {"SAP_ITSAMJ2eeConfigurationNode.Name", "SAP_ITSAMJ2eeConfigurationNode.Path"};
	public static final String[] SAP_ITSAM_J2eeConfigurationFile_Key_Properties = new String[] {"SAP_ITSAMJ2eeConfigurationFile.Name", "SAP_ITSAMJ2eeConfigurationFile.Path"};
	public static final String[] SAP_ITSAM_J2eeConfigurationValueEntry_Key_Properties = new String[] {"SAP_ITSAMJ2eeConfigurationValueEntry.Name", "SAP_ITSAMJ2eeConfigurationValueEntry.Path"};
	public static final String[] SAP_ITSAM_J2eeConfigurationProperties_Key_Properties = new String[] {"SAP_ITSAMJ2eeConfigurationProperties.Name", "SAP_ITSAMJ2eeConfigurationProperties.Path"};
	public static final String[] SAP_ITSAMJ2eeConfigurationTemplate_Key_Properties = new String[] {"SAP_ITSAMJ2eeConfigurationTemplate.InstanceID", "SAP_ITSAMJ2eeConfigurationTemplate.ConfigurationLevel"};
	public static final String[] SAP_ITSAMJ2eeInstanceTemplate_Key_Properties = new String[] {"SAP_ITSAMJ2eeInstanceTemplate.InstanceID", "SAP_ITSAMJ2eeInstanceTemplate.ConfigurationLevel"};
	public static final String[] SAP_ITSAMJ2eeServiceConfiguration_Key_Properties = new String[] {"SAP_ITSAMJ2eeServiceConfiguration.InstanceID"};
	public static final String[] SAP_ITSAMJ2eeKernelManagerConfiguration_Key_Properties = new String[] {"SAP_ITSAMJ2eeKernelManagerConfiguration.InstanceID"};
	public static final String[] SAP_ITSAMJ2eeApplicationConfiguration_Key_Properties = new String[] {"SAP_ITSAMJ2eeApplicationConfiguration.InstanceID"};
	
	/**
	 * Holds the connection ID on every name built by createNameFor.
	 */
	public static final String CONNECTION_ID_KEY = "ext_conn";
	
	/*
	 * Possible values for the type property of a configurator object. 
	 */
	public static final int CONFIGURATION_TYPE_CONFIGURATION_INT = 0;
	public static final int CONFIGURATION_TYPE_PROPERTIES_INT = 1;
	public static final int CONFIGURATION_TYPE_VALUE_ENTRY_INT = 2;
	public static final int CONFIGURATION_TYPE_FILE_INT = 3;
	
	/**
	 * Creates an object name for a configurator object 
	 * 
	 * @param domainName (if null the empty domain will be used)
	 * @param connectionID
	 * @param cimClass
	 * @param type
	 * @param keyValuePairs (if null will not be set)
	 * @param ancestorsKeyProperties (if null will not be set)
	 * 
	 * @return  an ObjectName instance
	 * 
	 */
	public static ObjectName createNameFor(
			final String domainName,
			final String connectionID,
			final String cimClass,
			final String type,
			final Map keyValuePairs,
			final Map ancestorsKeyProperties
			) throws MalformedObjectNameException
	{
		String domain = domainName == null ? DEFAULT_DOMAIN_NAME : domainName;
		// Hashtable rejects null values, so connectionID, cimClass and type must be non-null or
		// put throws NullPointerException; only the two maps may be null, and null maps are
		// skipped.
		Hashtable objectNameTable = new Hashtable();

		objectNameTable.put(CONNECTION_ID_KEY, connectionID);
		objectNameTable.put(CIM_CLASS_KEY, cimClass);//without appending key properties
		objectNameTable.put(TYPE_KEY, type);

		if(keyValuePairs !=null )
		{
			for (Iterator it = keyValuePairs.keySet().iterator(); it.hasNext();)
			{
				// Keys and values of the raw maps are cast to String, so other types fail with
				// ClassCastException.
				String key = (String) it.next();
				String value = (String) keyValuePairs.get(key);
				
				//append key properties with the class name
				key = cimClass + "."+key;
				// Example: cimClass SAP_ITSAMJ2eeInstanceTemplate with {InstanceID=t1} gives the
				// key SAP_ITSAMJ2eeInstanceTemplate.InstanceID with value t1.
				objectNameTable.put(key, value);
			}
		}
		
		//add ancestors key properties
		if(ancestorsKeyProperties != null )
			objectNameTable.putAll(ancestorsKeyProperties);
		
		
		// Ancestor keys are added last and unprefixed, so they must already carry their class
		// prefix, as getParentKeyProperties returns them, and they replace an own key of the same
		// name. ObjectName throws MalformedObjectNameException when a key or value holds
		// characters not allowed unquoted.
		return new ObjectName(domain, objectNameTable);
	}
	
	 
	//getters
	
	public static String getCIMClass(final ObjectName objectName)
	{
		// getKeyProperty returns null when the key is absent, and the single-key getters below
		// pass that null on.
		return objectName.getKeyProperty(CIM_CLASS_KEY);
	}
	
	public static String getConnectionID(final ObjectName objectName)
	{
		return objectName.getKeyProperty(CONNECTION_ID_KEY);
	}
	
	public static String getType(final ObjectName objectName)
	{
		return objectName.getKeyProperty(TYPE_KEY);
	}
	
	
//ConfigurationTemplate
	
	public static String getConfigurationTemplateInstanceID(final ObjectName objectName)
	{
		return objectName.getKeyProperty(SAP_ITSAMJ2eeConfigurationTemplate_CIM_Class+"."+INSTANCE_ID_KEY);
	}

//	InstanceTemplate
	
	public static String getInstanceTemplateInstanceID(final ObjectName objectName)
	{
		return objectName.getKeyProperty(SAP_ITSAMJ2eeInstanceTemplate_CIM_Class+"."+INSTANCE_ID_KEY);
	}
	
//ServiceConfiguration
	
	public static String getServiceConfigurationInstanceID(final ObjectName objectName)
	{
		return objectName.getKeyProperty(SAP_ITSAMJ2eeServiceConfiguration_CIM_Class+"."+INSTANCE_ID_KEY);
	}
	
	public static String getServiceConfigurationTemplateName(final ObjectName objectName)
	{
		// Service, kernel manager and application configurations share getCfgTemplate, so the
		// template name comes from whichever template key the name carries.
		return getCfgTemplate(objectName);
	}

	public static String getServiceConfigurationConfigurationLevelType(final ObjectName objectName)
	{
		String cfgLevel = getConfigurationLevel(objectName);

		return cfgLevel;
	}
	
//	KernelManagerConfiguration
	
	public static String getKernelManagerConfigurationInstanceID(final ObjectName objectName)
	{
		return objectName.getKeyProperty(SAP_ITSAMJ2eeKernelManagerConfiguration_CIM_Class+"."+INSTANCE_ID_KEY);
	}
	
	public static String getKernelManagerConfigurationTemplateName(final ObjectName objectName)
	{
		return getCfgTemplate(objectName);		
	}

	private static String getCfgTemplate(final ObjectName objectName) 
	{
		// Prefers the instance-template ID and falls back to the configuration-template ID; null
		// when the name has neither. Example: a name with only
		// SAP_ITSAMJ2eeConfigurationTemplate.InstanceID=c1 yields c1.
		String cfgTemplateName = objectName.getKeyProperty(SAP_ITSAMJ2eeInstanceTemplate_CIM_Class+"."+INSTANCE_ID_KEY);
		if(null == cfgTemplateName )
			cfgTemplateName = objectName.getKeyProperty(SAP_ITSAMJ2eeConfigurationTemplate_CIM_Class+"."+INSTANCE_ID_KEY);	
		return cfgTemplateName;
	}

	public static String getKernelManagerConfigurationConfigurationLevelType(final ObjectName objectName)
	{
		String cfgLevel = getConfigurationLevel(objectName);
		
		return cfgLevel;
	}
	
	private static String getConfigurationLevel(final ObjectName objectName) 
	{
		// Same fallback order as getCfgTemplate, applied to the ConfigurationLevel key; the value
		// decides which template keys getParentKeyProperties copies.
		String cfgLevel = objectName.getKeyProperty(SAP_ITSAMJ2eeInstanceTemplate_CIM_Class+"."+CONFIGURATION_LEVEL_TYPE_KEY);
		if(null == cfgLevel )
			cfgLevel = objectName.getKeyProperty(SAP_ITSAMJ2eeConfigurationTemplate_CIM_Class+"."+CONFIGURATION_LEVEL_TYPE_KEY);	
		return cfgLevel;
	}

//	ApplicationConfiguration
	
	public static String getApplicationConfigurationInstanceID(final ObjectName objectName)
	{
		return objectName.getKeyProperty(SAP_ITSAMJ2eeApplicationConfiguration_CIM_Class+"."+INSTANCE_ID_KEY);
	}
	
	public static String getApplicationConfigurationTemplateName(final ObjectName objectName)
	{
		return getCfgTemplate(objectName);		
	}

	public static String getApplicationConfigurationConfigurationLevelType(final ObjectName objectName)
	{
		return getConfigurationLevel(objectName);
	}

	public static String getApplicationConfigurationVendorName(final ObjectName objectName)
	{
		return objectName.getKeyProperty(SAP_ITSAMJ2eeApplicationConfiguration_CIM_Class+"."+APPLICATION_VENDOR_NAME_KEY);
	}
	
//	CONFIGURATION NODE
	
	public static String getConfigurationNodeName(final ObjectName objectName)
	{
		return null;
	}

	public static String getConfigurationNodePath(final ObjectName objectName)
	{
		return null;
	}

//	CONFIGURATION FILE
	
	public static String getConfigurationFileName(final ObjectName objectName)
	{
		return null;
	}

	public static String getConfigurationFilePath(final ObjectName objectName)
	{
		return null;
	}

//	VALUE ENTRY
	
	public static String getConfigurationValueEntryName(final ObjectName objectName)
	{
		return null;
	}

	public static String getConfigurationValueEntryPath(final ObjectName objectName)
	{
		return null;
	}

//	CONFIGURATION PROPERTIES
	
	public static String getConfigurationPropertiesName(final ObjectName objectName)
	{
		return null;
	}

	public static String getConfigurationPropertiesPath(final ObjectName objectName)
	{
		return null;
	}
	
	
	/**
	 * Provides all ancestors (parent) key properties including own.
	 * 
	 * @param objectName
	 * @return <code>Map</code> - the map will have previously prefixed the className to the key properties
	 */
	public static Map getParentKeyProperties(final ObjectName objectName)
	{
		// Own keys are included by default.
		return getParentKeyProperties(objectName, true);
	}
	
	public static Map getParentKeyProperties(final ObjectName objectName, final boolean includeOwnKeyProperties )
	{
		// Only keys actually present in the name end up in the map, each under its full prefixed
		// name.
		Map map = new HashMap();
		String cimClass = getCIMClass(objectName);

		//Cluster
		
		{
			// Cluster keys are copied for every class, whatever includeOwnKeyProperties says.
			addKeyProperties(objectName, SAP_ITSAM_J2eeCluster_Key_Properties, map);
		}
		
		//configuration hierarchy
		if(includeOwnKeyProperties)
		{
			// For template, file, properties and value entry names, their own prefixed keys count
			// as own and are copied only when includeOwnKeyProperties is true.
			if(SAP_ITSAMJ2eeConfigurationNode_CIM_Class.equals(cimClass))
			{
				
			}
			else if(SAP_ITSAMJ2eeConfigurationFile_CIM_Class.equals(cimClass))
			{
				addKeyProperties(objectName, SAP_ITSAM_J2eeConfigurationFile_Key_Properties, map);
			}
			else if(SAP_ITSAMJ2eeConfigurationProperties_CIM_Class.equals(cimClass))
			{
				addKeyProperties(objectName, SAP_ITSAM_J2eeConfigurationProperties_Key_Properties, map);
			}
			else if(SAP_ITSAMJ2eeConfigurationValueEntry_CIM_Class.equals(cimClass))
			{
				addKeyProperties(objectName, SAP_ITSAM_J2eeConfigurationValueEntry_Key_Properties, map);
			}
			else if(SAP_ITSAMJ2eeConfigurationTemplate_CIM_Class.equals(cimClass))
			{
				addKeyProperties(objectName, SAP_ITSAMJ2eeConfigurationTemplate_Key_Properties, map);
				
			}
			else if(SAP_ITSAMJ2eeInstanceTemplate_CIM_Class.equals(cimClass))
			{
				addKeyProperties(objectName, SAP_ITSAMJ2eeInstanceTemplate_Key_Properties, map);
			}
			
			
		}
		
		// These three classes sit under a template. The level key picks the configuration-template
		// keys for custom, the instance-template keys for instance, and none for any other or
		// missing level. Their own InstanceID key is added only with includeOwnKeyProperties.
		// Example: a service configuration name with level instance and includeOwn false gives the
		// cluster keys plus SAP_ITSAMJ2eeInstanceTemplate.InstanceID and .ConfigurationLevel,
		// ready as the ancestor map of a child name.
		if( SAP_ITSAMJ2eeServiceConfiguration_CIM_Class.equals(cimClass) )
		{
			String configurationLevelType = getServiceConfigurationConfigurationLevelType(objectName);

			if(CUSTOM_CONFIGURATION_LEVEL.equals(configurationLevelType))
			{
				addKeyProperties(objectName, SAP_ITSAMJ2eeConfigurationTemplate_Key_Properties, map);
			}
			else if( INSTANCE_CONFIGURATION_LEVEL.equals(configurationLevelType))
			{
				addKeyProperties(objectName, SAP_ITSAMJ2eeInstanceTemplate_Key_Properties, map);
			}
			
			//add service specific key properties
			if(includeOwnKeyProperties)
				addKeyProperties(objectName, SAP_ITSAMJ2eeServiceConfiguration_Key_Properties, map);
				
		}
		else if( SAP_ITSAMJ2eeKernelManagerConfiguration_CIM_Class.equals(cimClass) )
		{
			// Same rule as the service branch, reading the level through the kernel manager
			// getter.
			String configurationLevelType = getKernelManagerConfigurationConfigurationLevelType(objectName);

			if(CUSTOM_CONFIGURATION_LEVEL.equals(configurationLevelType))
			{
				addKeyProperties(objectName, SAP_ITSAMJ2eeConfigurationTemplate_Key_Properties, map);
			}
			else if( INSTANCE_CONFIGURATION_LEVEL.equals(configurationLevelType))
			{
				addKeyProperties(objectName, SAP_ITSAMJ2eeInstanceTemplate_Key_Properties, map);
			}
			
			//add kernel manager specific key properties
			if(includeOwnKeyProperties)
				addKeyProperties(objectName, SAP_ITSAMJ2eeKernelManagerConfiguration_Key_Properties, map);
		}
		else if( SAP_ITSAMJ2eeApplicationConfiguration_CIM_Class.equals(cimClass) )
		{
			// Same rule again for application configurations.
			String configurationLevelType = getApplicationConfigurationConfigurationLevelType(objectName);

			if(CUSTOM_CONFIGURATION_LEVEL.equals(configurationLevelType))
			{
				addKeyProperties(objectName, SAP_ITSAMJ2eeConfigurationTemplate_Key_Properties, map);
			}
			else if( INSTANCE_CONFIGURATION_LEVEL.equals(configurationLevelType))
			{
				addKeyProperties(objectName, SAP_ITSAMJ2eeInstanceTemplate_Key_Properties, map);
			}
			
			//add application specific key properties
			if(includeOwnKeyProperties)
				addKeyProperties(objectName, SAP_ITSAMJ2eeApplicationConfiguration_Key_Properties, map);
		}

		return map;
	}


	/**
	 * @param objectName
	 * @param keyPropertiesKeys
	 * @param mapToAddTo
	 */
	private static void addKeyProperties( final ObjectName objectName, final String[] keyPropertiesKeys, Map mapToAddTo)
    {
		String propertyKey;
		String propertyValue;
		// Keys absent from the name are skipped rather than stored as null, and a key already in
		// the map is overwritten.
		for (int i = 0; i < keyPropertiesKeys.length; i++) 
		{
			propertyKey = keyPropertiesKeys[i];
			propertyValue = objectName.getKeyProperty(propertyKey);
			if(propertyValue != null)
				mapToAddTo.put(propertyKey, propertyValue);
		}
    }

	
}
