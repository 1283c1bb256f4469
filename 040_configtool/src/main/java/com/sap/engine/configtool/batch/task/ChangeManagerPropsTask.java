/*
 * Holds the settings for one kernel manager on one element and writes them into the configuration
 * through ConfigurationHandler. The settings travel as flat task properties: element.name,
 * manager.name, and up to three keys per property, prop.<name>.custom, prop.<name>.default and
 * prop.<name>.secure. setTaskProperties parses these into a PropertyMap, and getTaskProperties
 * turns them back into keys. go resolves the element's path, hands the map to
 * TaskUtil.changeProperties under "kernel", logs the outcome and empties the map. The static
 * converters are shared with ChangeServicePropsTask, so both tasks use the same prop.* format.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.Property;
import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.util.Iterator;
import java.util.Properties;

// used by: ChangeServicePropsTask

public final class ChangeManagerPropsTask extends Task {
    private static final String NAME		= "change.manager.properties";
    private static final String ELEMENT_NAME= "element.name";
    private static final String MANAGER_NAME= "manager.name";

    /**
     * Keys are built as prefix + name + postfix, e.g. property "port" with custom value 50000
     * becomes "prop.port.custom=50000".
     */
    private static final String PROP_PREFIX	    = "prop.";
    private static final String CUSTOM_POSTFIX	= ".custom";
    private static final String DEFAULT_POSTFIX	= ".default";
    private static final String SECURE_POSTFIX	= ".secure";

    private String elementName;
    private String managerName;
    /**
     * Starts empty; setTaskProperties replaces it, addManagerProperties merges into it, and go
     * clears it when it finishes.
     */
    private PropertyMap managerProperties=new PropertyMap();

    public ChangeManagerPropsTask() {
	super(NAME);
    }

    /**
     * The two names are joined with no separator, e.g. "server0" and "mgr" give "server0mgr".
     */
    public String getUniqueName() {
	return elementName + managerName;
    }

    public Task newInstance() {
	return new ChangeManagerPropsTask();
    }

    public Properties getTaskProperties() {
        Properties taskProperties=toTaskProperties(managerProperties);
	PropertiesUtil.setProperty(taskProperties, ELEMENT_NAME, elementName);
	PropertiesUtil.setProperty(taskProperties, MANAGER_NAME, managerName);

	return taskProperties;
    }

    public void setTaskProperties(Properties taskProperties) throws Exception {
	// Both names are set before the map is replaced, so a missing name throws
	// IllegalArgumentException and leaves the old map in place.
	setElementName(PropertiesUtil.getProperty(taskProperties, ELEMENT_NAME));
	setManagerName(PropertiesUtil.getProperty(taskProperties, MANAGER_NAME));
	managerProperties=fromTaskProperties(taskProperties);
    }

    /**
     * Neither exception leaves the method: configuration errors are logged as critical, argument
     * errors as warnings.
     */
    public void go(ConfigurationHandler cfgHandler) {
        try {
	    String elementPath=TaskUtil.getElementConfigurationPath(elementName, cfgHandler);
	    TaskUtil.changeProperties(cfgHandler, elementPath, "kernel", managerName, managerProperties);
	    fireInfoLog("ChangeManagerPropsTask has finished successfully. Manager: "+managerName+" on "+elementName);
        } catch (ConfigurationException ce) {
	    fireCriticalLog("Error occurred while working with Configuration.", ce);
	}catch (IllegalArgumentException iae) {
	    fireWarningLog(iae.getMessage(), iae);
        } finally {
	    // Runs on success and on failure. The map passed to setManagerProperties is the same
	    // object, so it is emptied too, and a second go without reloading passes an empty map.
	    managerProperties.clear();
        }
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
	if(elementName==null)
	    throw new IllegalArgumentException("Error occurred while reading "+ELEMENT_NAME);
        this.elementName = elementName;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
	if(managerName==null)
	    throw new IllegalArgumentException("Error occurred while reading "+MANAGER_NAME);
        this.managerName = managerName;
    }

    public PropertyMap getManagerProperties() {
        return managerProperties;
    }

    public void setManagerProperties(PropertyMap managerProperties) {
        this.managerProperties = managerProperties;
    }

    /**
     * Merges into the current map instead of replacing it.
     */
    public void addManagerProperties(PropertyMap managerProperties) {
        this.managerProperties.putAll(managerProperties);
    }

    public static PropertyMap fromTaskProperties(Properties taskProperties) {
        PropertyMap map=new PropertyMap();
        if(taskProperties!=null) {
            Iterator keys=taskProperties.keySet().iterator();
            while(keys.hasNext()) {
                String propKey=(String)keys.next();
                if(propKey.startsWith(PROP_PREFIX)) {
                    // The name is the text between "prop." and the last dot, so "prop.a.b.custom"
                    // gives "a.b". Since startsWith matched, indexOf returns 0 here.
                    String key=propKey.substring(propKey.indexOf(PROP_PREFIX)+PROP_PREFIX.length(), propKey.lastIndexOf("."));
                    String value=taskProperties.getProperty(propKey);
                    // One Property collects the custom, default and secure values for a name from
                    // up to three separate keys.
                    Property entry=(Property)map.get(key);
                    if(entry==null) {
                        entry=new Property(key);
                        map.put(entry);
                    }
                    if(propKey.endsWith(CUSTOM_POSTFIX))
                        entry.setCustomValue(value);
                    else if(propKey.endsWith(DEFAULT_POSTFIX))
                       entry. setDefaultValue(value);
                    else if(propKey.endsWith(SECURE_POSTFIX)) {
                        // Only the exact value "yes" marks the property secure; any other value
                        // sets it to false.
                        boolean isSecure=value.equals("yes");
                        entry.setSecure(isSecure);
                    }
                 }
             }

             return map;
         }

         return map;
     }

    /**
     * A null map gives an empty Properties, and values that are not Property objects are skipped.
     * A null custom or default value writes no key, and secure is written only when true, so
     * reading the keys back treats a missing secure key as false.
     */
    public static Properties toTaskProperties(PropertyMap managerProperties) {
	Properties taskProperties=new Properties();
        if(managerProperties!=null) {
	    Iterator keys=managerProperties.keySet().iterator();
	    while(keys.hasNext()) {
	        Object key=keys.next();
	        Object value=managerProperties.get(key);
	        if(value instanceof Property) {
	            Property entry = (Property) value;
                    String customValue=entry.getCustomValue();
                    if(customValue!=null)
		        PropertiesUtil.setProperty(taskProperties, PROP_PREFIX+(String)key+CUSTOM_POSTFIX, customValue);
                    String defaultValue=entry.getDefaultValue();
                    if(defaultValue!=null)
		        PropertiesUtil.setProperty(taskProperties, PROP_PREFIX+(String)key+DEFAULT_POSTFIX, defaultValue);
                    if(entry.isSecure())
		        PropertiesUtil.setProperty(taskProperties, PROP_PREFIX+(String)key+SECURE_POSTFIX, "yes");
	        }
	    }

	    return taskProperties;
        }

        return taskProperties;
    }
}
