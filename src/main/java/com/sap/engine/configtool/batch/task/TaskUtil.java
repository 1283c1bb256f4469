package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.Manager;
import com.sap.engine.configtool.Property;
import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.Service;
import com.sap.engine.configtool.lib.ConfigurationUtil;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

/**
 * The <code>TaskUtil</code> class is provides static methods used by different
 * {@link com.sap.engine.configtool.batch.task.Task}.<br> It is 'equivalent' of
 * the <code>ConfigutationUtil</code> class in the lib package. It differ by
 * that it has methods real to a specific use case (e.g to a task). <br>
 */
public final class TaskUtil {
	
	/**
	 * Return the <tt>java.util.Property</tt> object that contains the instance
	 * properties of the instance with give instancePrefix.
	 * 
	 * @param cfgHandler
	 *            the configuration handler
	 * @param instancePrefix
	 *            the instance prefix
	 * @return the instance properties
	 * @throws ConfigurationException
	 * @throws IllegalArgumentException
	 */
	public static Properties getInstanceProperties(ConfigurationHandler cfgHandler, String instancePrefix) throws ConfigurationException, IllegalArgumentException {
		// A null prefix is rejected here so it never becomes the literal text "null" in the
		// configuration path.
		if (instancePrefix == null) {
			throw new IllegalArgumentException("instancePrefix is null");
		}
		String instancePropsConfigPath = "cluster_data/instance.properties." + instancePrefix;
		Configuration instancePropsConfig = cfgHandler.openConfiguration(instancePropsConfigPath, 0);
		// The properties are read before the configuration is closed; if reading throws, the
		// configuration stays open.
		Properties result = instancePropsConfig.getPropertySheetInterface().getProperties();
		cfgHandler.closeConfiguration(instancePropsConfig);
		return result;
	}
	
	/**
	 * Returns element type by element name. Types can be 'server' or
	 * 'dispatcher'.
	 * 
	 * @param elementName
	 *            the element name.
	 * @param cfgHandler
	 *            the initialized configuration handler.
	 * @return the element type.
	 * @throws ConfigurationException
	 *             when the element could not be found.
	 * @throws IllegalArgumentException
	 *             when the element name is <code>null</code>.
	 */
	public static String getElementType(String elementName, ConfigurationHandler cfgHandler) throws ConfigurationException, IllegalArgumentException {
		
		if (elementName == null) {
			throw new IllegalArgumentException("elementName is null");
		}
		
		String result;
		// Only the exact name "dispatcher" and names starting with "server" are resolved by name
		// alone, without opening any configuration; "server1" is typed "server".
		if (elementName.equals("dispatcher")) {
			result = "dispatcher";
		} else if (elementName.startsWith("server")) {
			result = "server";
		} else {
			// Other names are looked up as subconfigurations of the dispatcher branch first, so a
			// name present under both branches resolves to "dispatcher".
			Configuration rootCfg = cfgHandler.openConfiguration("cluster_data", 0);
			
			if (rootCfg.getSubConfiguration("dispatcher").existsSubConfiguration(elementName)) {
				result = "dispatcher";
			} else if (rootCfg.getSubConfiguration("server").existsSubConfiguration(elementName)) {
				result = "server";
			} else {
				// The root configuration is closed before the not-found error is thrown.
				cfgHandler.closeConfiguration(rootCfg);
				throw new ConfigurationException("elementName: " + elementName + " not found");
			}
			cfgHandler.closeConfiguration(rootCfg);
		}
		return result;
	}
	
	/**
	 * Returns all available element info properties for the given element.
	 * 
	 * @param elementName
	 *            name of the element
	 * @param cfgHandler
	 *            initialized configuration handler
	 * @return the element info properties of the element.
	 * @throws IllegalArgumentException
	 *             when the element name is <code>null</code>.
	 * @throws ConfigurationException
	 */
	public static Properties getElementInfo(String elementName, ConfigurationHandler cfgHandler) throws IllegalArgumentException, ConfigurationException {
		String elementType = getElementType(elementName, cfgHandler);
		Properties localElementInfo = getLocalElementInfo(elementName, elementType, cfgHandler);
		// The merge runs only for server nodes that are not resolved to the global server
		// configuration, so names like "server1" get only their local element info.
		if ("server".equals(elementType) && !elementName.startsWith("server")) {
			Properties instanceElementInfo = getInstanceElementInfo(getInstanceName(elementName), cfgHandler);
			// The instance info is passed first and the local info second to the merge.
			return PropertiesUtil.mergeProperties(instanceElementInfo, localElementInfo);
		} else {
			return localElementInfo;
		}
	}
	
	public static String getInstanceName(String elementName) {
		// Drops the last two characters of the name, so "server12" gives "server"; a name shorter
		// than two characters throws StringIndexOutOfBoundsException.
		return elementName.substring(0, elementName.length() - 2);
	}
	
	public static Properties getInstanceElementInfo(String instanceName, ConfigurationHandler cfgHandler) throws ConfigurationException, ConfigurationLockedException {
		// Always built from the server global path, e.g. instance "ID01" gives
		// "cluster_data/server/cfg/element-info.ID01".
		String globalElementInfoPath = getGlobalElementConfigurationPath("server") + "/"
				+ "element-info" + '.' + instanceName;
		Configuration globalElementInfoCfg = cfgHandler.openConfiguration(globalElementInfoPath, 0);
		Properties elementInfo = ConfigurationUtil.getProperties(globalElementInfoCfg);
		cfgHandler.closeConfiguration(globalElementInfoCfg);
		return elementInfo;
	}
	
	/**
	 * Return the element info for the element with given name on local
	 * configuration level.
	 * 
	 * @param elementName
	 *            the element name
	 * @param elementType
	 *            the element type, see {@see getElementType}.
	 * @param cfgHandler
	 *            the configuration handler
	 * @return Associated <tt>java.util.Properties</tt> object for the given
	 *         element.
	 * @throws ConfigurationException
	 * @throws ConfigurationLockedException
	 */
	public static Properties getLocalElementInfo(String elementName, String elementType, ConfigurationHandler cfgHandler) throws ConfigurationException, ConfigurationLockedException {
		// For "dispatcher" or any "server..." name this is the global cfg path, e.g.
		// "cluster_data/server/cfg/element-info"; other names resolve to
		// "cluster_data/<type>/<name>/element-info".
		String elementInfoPath = getElementConfigurationPath(elementName, elementType) + "/" + "element-info";
		Configuration elementInfoCfg = cfgHandler.openConfiguration(elementInfoPath, 0);
		Properties elementInfo = ConfigurationUtil.getProperties(elementInfoCfg);
		cfgHandler.closeConfiguration(elementInfoCfg);
		return elementInfo;
	}
	
	/**
	 * Return the path to the global configuration of the element with given
	 * type. (e.g located in /cluster_data/dispatcher/cfg for dispatcher or
	 * /cluster_data/server/cfg for server element type.
	 * 
	 * @param elementType
	 *            element type
	 * @return the global configuration path. The path is without leading '/'.
	 * @throws IllegalArgumentException
	 */
	public static String getGlobalElementConfigurationPath(String elementType) throws IllegalArgumentException {
		String result;
		// A null type throws NullPointerException here rather than IllegalArgumentException.
		if (elementType.equals("dispatcher")) {
			result = getElementConfigurationPath("dispatcher", elementType);
		} else if (elementType.equals("server")) {
			result = getElementConfigurationPath("server", elementType);
		} else {
			throw new IllegalArgumentException("elementType: " + elementType + " unknown.");
		}
		return result;
	}
	
	/**
	 * Return configuration path for the given element. The element type is
	 * computed automatically through the given initialized configuration
	 * handler.
	 * 
	 * @param elementName
	 *            the element name
	 * @param cfgHandler
	 *            the initialized configuration handler
	 * @return the found element configuration path
	 * @throws IllegalArgumentException
	 * @throws ConfigurationException
	 *             when the element name could not be resolved (there is no such
	 *             element registered).
	 */
	public static String getElementConfigurationPath(String elementName, ConfigurationHandler cfgHandler) throws IllegalArgumentException, ConfigurationException {
		return getElementConfigurationPath(elementName, getElementType(elementName, cfgHandler));
	}
	
	/**
	 * Returns the configuration path to a specific element (dispatcher, server
	 * or instance) located in the global configuration.
	 * 
	 * @param elementName
	 *            - element name
	 * @param elementType
	 *            - type can be 'dispatcher' or 'server'
	 * @return - element's configuration path
	 * @throws IllegalArgumentException
	 */
	public static String getElementConfigurationPath(String elementName, String elementType) throws IllegalArgumentException {
		if (elementName == null) {
			throw new IllegalArgumentException("elementName is null");
		}
		
		String result;
		// The name is checked before the type, so "dispatcher" and "server..." names map to the
		// global cfg path whatever type is passed, even null.
		if (elementName.equals("dispatcher")) {
			result = "cluster_data/dispatcher/cfg";
		} else if (elementName.startsWith("server")) {
			result = "cluster_data/server/cfg";
		} else {
			// The type is only required for names that are not resolved by their own prefix.
			if (elementType == null) {
				throw new IllegalArgumentException("elementType is null");
			}
			if (elementType.equals("dispatcher")) {
				result = "cluster_data/dispatcher/" + elementName;
			} else if (elementType.equals("server")) {
				result = "cluster_data/server/" + elementName;
			} else {
				throw new IllegalArgumentException("elementType: " + elementType + " undefined");
			}
		}
		return result;
	}
	
	/**
	 * Sets a property sheet property entry to a field value if the field is not
	 * <code>null</code>. The type of the property entry value is
	 * <code>java.util.String</code>. This method sets only the custom value of
	 * the property sheet entry. If the sheet entry does not exists it will be
	 * automatically created.
	 * 
	 * @param value
	 *            - the value of the property entry to be set
	 * @param sheet
	 *            - the property sheet in which the entry should change its
	 *            value
	 * @param entry
	 *            - the name of the property sheet entry
	 * @throws ConfigurationException
	 */
	public static void setPropertyEntryValue(PropertySheet sheet, String entry, String value) throws ConfigurationException {
		if (value != null) {
			// The two-argument Property carries no default value here, so whether anything is
			// written depends on what that constructor sets as the default.
			setPropertyEntry(sheet, new Property(entry, value));
		}
	}
	
	/**
	 * Sets a property sheet property entry to a field value if the field is not
	 * <code>null</code>. The type of the property entry value is
	 * <code>java.util.String</code>. If the entry does not exists it will be
	 * created with the default value and description given. Also sets the
	 * custom value of the property sheet entry.
	 * 
	 * @param sheet
	 *            - the property sheet in which the entry should change its
	 *            value
	 * @param entry
	 *            - the name of the property sheet entry
	 * @param value
	 *            - the value of the property entry to be set
	 * @param description
	 *            - the description of the property entry to be created
	 * @throws ConfigurationException
	 */
	public static void setPropertyEntryValue(PropertySheet sheet, String entry, String value, String description) throws ConfigurationException {
		if (value != null) { // if custom values field is not null
			// The value is used as both default and custom value, so a newly created entry gets it
			// as its default.
			setPropertyEntry(sheet, new Property(entry, value, value, description, false));
		}
	}
	
	private static void setPropertyEntry(PropertySheet sheet, Property property) throws ConfigurationException {
		// get property's fields, null values are valid values
		String entry = property.getName();
		String cfgValue = property.getCustomValue();
		String cfgDefValue = property.getDefaultValue();
		boolean isSecure = property.isSecure();
		
		String cfgDescription = property.getDescription();
		if (cfgDescription == null) {
			cfgDescription = "";
		}
		
		// A delete action wins over every value field; failures to delete are ignored and nothing
		// else is changed.
		if (property.isActionDelete()) {
			try {
				sheet.deletePropertyEntry(entry);
			} catch (Exception e) {
				// can not delete property
			}
			return;
		}
		
		// Without a default value nothing is created or changed, even if a custom value is given.
		if (cfgDefValue == null) {
			return; // nothing to set without a default value
		}
		
		// get the key and create it if doesn't exist
		PropertyEntry propEntry = null;
		try {
			propEntry = sheet.getPropertyEntry(entry);
		} catch (NameNotFoundException nnfe) {
			// A missing entry is created with the default value, the description (empty if none)
			// and the secure flag.
			propEntry = ConfigurationUtil.createPropertyEntry(sheet, entry, cfgDefValue, cfgDescription, isSecure);
		}
		
		// create/set some custom value if supplied
		if (property.isActionRestoreDefault()) {
			propEntry.restoreDefault(); // restores the default value (no
			// matter if there is a custom
			// one)
		} else if (cfgValue != null) {
			propEntry.setValue(cfgValue);
		} else if (cfgDefValue != null) {
			// if only default is given, change it
			propEntry.setDefault(cfgDefValue);
		}
	}
	
	/**
	 * Changes the property sheet boolean value (via 'default', 'isDefault' =
	 * true, or via 'custom' values (if service currently uses the 'default'
	 * values (if 'isDefault' = false then 'custom' values are created) of the
	 * property entry).
	 * 
	 * @param sheet
	 *            - the property sheet in which the property entry should
	 *            change its value
	 * @param entry
	 *            - the name of the property sheet entry
	 * @param value
	 *            - the boolean value of the property entry to be set
	 * @param yesVal
	 *            - the 'yes' value of the boolean property entry (e.g. "true")
	 * @param isDefault
	 *            - if <code>true</code> then sets the property entry default
	 *            value else sets property entry 'custom' values
	 * @throws ConfigurationException
	 */
	public static void setPropertyBooleanValue(PropertySheet sheet, String entry, Boolean value, String yesVal, boolean isDefault) throws ConfigurationException {
		if (value != null) { // if not null
			if (isDefault) { // sets default value
				// False is always written as the literal "no"; only the true value is
				// configurable.
				setPropertyDefaultValue(sheet, entry, value.booleanValue() ? yesVal : "no");
			} else { // sets custom value
				setPropertyCustomValues(sheet, entry, value.booleanValue() ? yesVal : "no");
			}
		}
	}
	
	public static void setPropertyIntegerValue(PropertySheet sheet, String entry, Integer value, boolean isDefault) throws ConfigurationException {
		if (value != null) { // if not null
			if (isDefault) { // sets default value
				setPropertyDefaultValue(sheet, entry, value.toString());
			} else { // sets custom value
				setPropertyCustomValues(sheet, entry, value.toString());
			}
		}
	}
	
	public static void setPropertyValue(PropertySheet sheet, String entry, String value, boolean isDefault) throws ConfigurationException {
		if (value != null) { // if not null
			if (isDefault) { // sets default value
				setPropertyDefaultValue(sheet, entry, value);
			} else { // sets custom value
				setPropertyCustomValues(sheet, entry, value);
			}
		}
	}
	
	/**
	 * Sets the default value of a property sheet entry or creates the such
	 * entry with the default value set.
	 * 
	 * @param sheet
	 *            - the property sheet in which the entry should be added or
	 *            change its default value
	 * @param entry
	 *            - the name of the property sheet entry
	 * @param value
	 *            - default value of the property sheet entry
	 * @throws ConfigurationException
	 */
	public static void setPropertyDefaultValue(PropertySheet sheet, String entry, String value) throws ConfigurationException {
		setPropertyValues(sheet, entry, true, value, false, null);
	}
	
	/**
	 * Sets the custom value of a property sheet entry or creates the such entry
	 * with the custom value.
	 * 
	 * @param sheet
	 *            - the property sheet in which the entry should be added or
	 *            change its custom value
	 * @param entry
	 *            - the name of the property sheet entry
	 * @param value
	 *            - custom value of the property sheet entry
	 * @throws ConfigurationException
	 */
	public static void setPropertyCustomValues(PropertySheet sheet, String entry, String value) throws ConfigurationException {
		setPropertyValues(sheet, entry, false, null, true, value);
	}
	
	/**
	 * Sets the default value of the specified entry if isDefault is true and
	 * sets its custom values if isCustomValues is true. If the entry doesn't
	 * exist it will be created and his default values will be 'defaultValue'
	 * (if isDefault param is set to false then set the 'cusomValues' value for
	 * this new entry !!! )
	 * 
	 * @param sheet
	 * @param entry
	 * @param isDefault
	 * @param defaultValue
	 * @param isCustomValues
	 * @param customValue
	 *            The value can be null.
	 * @throws ConfigurationException
	 */
	private static void setPropertyValues(PropertySheet sheet, String entry, boolean isDefault, String defaultValue, boolean isCustomValues, String customValue) throws ConfigurationException {
		PropertyEntry prEntry = null;
		try {
			prEntry = sheet.getPropertyEntry(entry);
			
			// create/set some custom value if supplied
			if (isDefault) {
				// Only existing entries get their default changed here; new entries take it from
				// creation below.
				prEntry.setDefault(defaultValue);
			}
			
		} catch (NameNotFoundException e) {
			// create the property entry
			String value = (isDefault) ? defaultValue : customValue;
			prEntry = sheet.createPropertyEntry(entry, value, "");
		}
		
		// set the custom values if needed
		if (isCustomValues) {
			// This runs for both existing and newly created entries, so a new custom-only entry
			// ends up with the same value as both its initial and custom value.
			prEntry.setValue(customValue);
		}
	}
	
	/**
	 * Sets the value of the specified entry to given integer value if it is
	 * not null. If the entry doesn't exist it will be created.
	 * 
	 * @param sheet
	 *            - the property sheet in which the property entry should
	 *            change its value
	 * @param entry
	 *            - the name of the property sheet entry
	 * @param value
	 *            - the new integer value of the property entry
	 * @throws ConfigurationException
	 */
	public static void setPropertyEntryIntegerValue(PropertySheet sheet, String entry, Integer value) throws ConfigurationException {
		setPropertyEntryIntegerValue(sheet, entry, value, "");
	}
	
	/**
	 * Sets the value of the specified entry to given integer value if it is
	 * not null. If the entry doesn't exist it will be created.
	 * 
	 * @param sheet
	 *            - the property sheet in which the property entry should
	 *            change its value
	 * @param entry
	 *            - the name of the property sheet entry
	 * @param value
	 *            - the new integer value of the property entry
	 * @param description
	 *            - description of the property entry
	 * @throws ConfigurationException
	 */
	public static void setPropertyEntryIntegerValue(PropertySheet sheet, String entry, Integer value, String description) throws ConfigurationException {
		if (value != null) {
			// Passing the value on as a string means the entry's default and custom value are both
			// set when the entry is new.
			setPropertyEntryValue(sheet, entry, value.toString(), description);
		}
	}
	
	/**
	 * Sets the value of the specified entry to given boolean value if it is
	 * not null. If the entry doesn't exist it will be created.
	 * 
	 * @param sheet
	 *            - the property sheet in which the property entry should
	 *            change its value
	 * @param entry
	 *            - the name of the property sheet entry
	 * @param value
	 *            - the new boolean value of the property entry
	 * @param cfgYesValue
	 *            - the 'yes' value of the boolean property entry (e.g. "true")
	 * @throws ConfigurationException
	 */
	public static void setPropertyEntryBooleanValue(PropertySheet sheet, String entry, Boolean value, String cfgYesValue) throws ConfigurationException {
		setPropertyEntryBooleanValue(sheet, entry, value, cfgYesValue, "");
	}
	
	/**
	 * Sets the value of the specified boolean property sheet entry to given
	 * boolean value if it is not null. If the entry doesn't exist it will be
	 * created.
	 * 
	 * @param sheet
	 *            - the property sheet in which the property entry should
	 *            change its value
	 * @param entry
	 *            - the name of the property sheet entry
	 * @param value
	 *            - the new boolean value of the property entry
	 * @param cfgYesValue
	 *            - the 'yes' value of the boolean property entry (e.g. "true")
	 * @param description
	 *            - description of the property entry
	 * @throws ConfigurationException
	 */
	public static void setPropertyEntryBooleanValue(PropertySheet sheet, String entry, Boolean value, String cfgYesValue, String description) throws ConfigurationException {
		if (value != null) { // if not null
			setPropertyEntryBooleanValue(sheet, entry, value.booleanValue(), cfgYesValue, description);
		}
	}
	
	/**
	 * Sets the value of the specified boolean property sheet entry to given
	 * boolean value. If the entry doesn't exist it will be created.
	 * 
	 * @param sheet
	 *            - the property sheet in which the property entry should
	 *            change its value
	 * @param entry
	 *            - the name of the property sheet entry
	 * @param value
	 *            - the new boolean value of the property entry
	 * @param cfgYesValue
	 *            - the 'yes' value of the boolean property entry (e.g. "true")
	 * @param description
	 *            - description of the property entry
	 * @throws ConfigurationException
	 */
	public static void setPropertyEntryBooleanValue(PropertySheet sheet, String entry, boolean value, String cfgYesValue, String description) throws ConfigurationException {
		// False is written as "no" no matter what the yes value is.
		setPropertyEntryValue(sheet, entry, value ? cfgYesValue : "no", description);
	}
	
	public static void changeProperties(ConfigurationHandler cfgHandler, String parentConfigPath, String newConfigPath, String sheetName, PropertyMap newProperties) throws ConfigurationException {
		// Null or empty maps return before any configuration is opened or created.
		if (newProperties == null || newProperties.size() == 0) {
			return;
		}
		// Opened with access mode 1, unlike the read-only lookups that use 0, because
		// subconfigurations may be created below.
		Configuration parentConfiguration = cfgHandler.openConfiguration(parentConfigPath, 1);
		try {
		// get or create the sub configuration that holds the property sheet
		Configuration configuration;
		if (parentConfiguration.existsSubConfiguration(newConfigPath)) {
			configuration = parentConfiguration.getSubConfiguration(newConfigPath);
		} else {
			configuration = parentConfiguration.createSubConfiguration(newConfigPath);
		}
		
		// get the property sheet interface
		Configuration sheetConfig;
		if (configuration.existsSubConfiguration(sheetName)) {
			sheetConfig = configuration.getSubConfiguration(sheetName);
		} else {
			// The sheet subconfiguration is created with type 1, which makes it usable as a
			// property sheet.
			sheetConfig = configuration.createSubConfiguration(sheetName, 1);
		}
		PropertySheet propSheet = sheetConfig.getPropertySheetInterface();
		
		Iterator entriesIterator = newProperties.keySet().iterator();
		
		// save property entries
		while (entriesIterator.hasNext()) {
			String propertyName = (String) entriesIterator.next();
			Property nextEntry = (Property) newProperties.get(propertyName);
			setPropertyEntry(propSheet, nextEntry);
		}
		
		// if property sheet is empty we remove it
		if (propSheet.getAllPropertyEntries().length == 0) {
			sheetConfig.deleteConfiguration();
		}
		
		// Committed before closing; on any earlier exception the changes are rolled back and the
		// parent configuration is closed.
		cfgHandler.commit();
		} catch (ConfigurationException e) {
			try {
				cfgHandler.rollback();
			} finally {
				cfgHandler.closeConfiguration(parentConfiguration);
			}
			throw e;
		}
		cfgHandler.closeConfiguration(parentConfiguration);
	}
	
	public static void setManagerDefaultPropertyEntry(ConfigurationHandler cfgHandler, PropertySheet sheet, String elementType, Manager manager, String propertyName, String propertyValue) throws ConfigurationException {
		if (propertyValue != null) {
			// The secure flag is read from the global kernel configuration of the element type
			// before the entry is created, so a new entry matches the global setting.
			boolean isSecure = isSecureGlobalManagerProperty(cfgHandler, elementType, manager.getName(), propertyName);
			
			try {
				PropertyEntry entry = sheet.getPropertyEntry(propertyName);
				entry.setDefault(propertyValue);
			} catch (NameNotFoundException nnfe) {
				ConfigurationUtil.createPropertyEntry(sheet, propertyName, propertyValue, "", isSecure);
			}
			// The manager's in-memory properties are updated after the sheet, so they reflect the
			// value whether the entry existed or was created.
			manager.getProperties().put(new Property(propertyName, propertyValue, isSecure));
		}
	}
	
	public static void setServiceDefaultPropertyEntry(ConfigurationHandler cfgHandler, PropertySheet sheet, String elementType, Service service, String propertyName, String propertyValue) throws ConfigurationException {
		if (propertyValue != null) {
			// Same pattern as for managers, but the secure flag comes from the global services
			// branch.
			boolean isSecure = isSecureGlobalServiceProperty(cfgHandler, elementType, service.getName(), propertyName);
			
			try {
				PropertyEntry entry = sheet.getPropertyEntry(propertyName);
				entry.setDefault(propertyValue);
			} catch (NameNotFoundException nnfe) {
				ConfigurationUtil.createPropertyEntry(sheet, propertyName, propertyValue, "", isSecure);
			}
			
			service.getProperties().put(new Property(propertyName, propertyValue, isSecure));
		}
	}
	
	public static boolean isSecureGlobalManagerProperty(ConfigurationHandler cfgHandler, String elementType, String managerName, String propertyEntryName) throws ConfigurationException {
		String globalElementPath = getGlobalElementConfigurationPath(elementType);
		// E.g. type "server" and manager "M" give "cluster_data/server/cfg/kernel/M".
		String path = globalElementPath + "/" + "kernel" + "/" + managerName;
		return ConfigurationUtil.isSecureProperty(cfgHandler, path, propertyEntryName);
	}
	
	public static boolean isSecureGlobalServiceProperty(ConfigurationHandler cfgHandler, String elementType, String serviceName, String propertyEntryName) throws ConfigurationException {
		String globalElementPath = getGlobalElementConfigurationPath(elementType);
		String path = globalElementPath + "/" + "services" + "/" + serviceName;
		return ConfigurationUtil.isSecureProperty(cfgHandler, path, propertyEntryName);
	}
	
	public static void deleteFile(File file) throws IOException {
		if (file.exists()) {
			if (file.isDirectory()) {
				// listFiles can return null for an unreadable directory, which would throw
				// NullPointerException here.
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteFile(files[i]);
				}
			}
			// Children are deleted first because a directory can only be removed once empty; the
			// delete result is ignored.
			file.delete();
		}
	}
}
