/*
 * Holds the settings for one service on one element and writes them into the configuration under
 * "services". It can also set an optional startup mode. Properties use the same prop.* key format
 * as ChangeManagerPropsTask, since its static converters are reused, plus element.name,
 * service.name and startup.mode. go writes the property map and, when a startup mode is present, a
 * separate <service>-runtime entry. It then logs the result and empties the map.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.util.Properties;

public final class ChangeServicePropsTask extends Task {
    private static final String NAME= "change.service.properties";

    private static final String ELEMENT_NAME="element.name";
    private static final String SERVICE_NAME="service.name";
    private static final String STARTUP_MODE="startup.mode";

    private String elementName;
    private String serviceName;
    private String startupMode;
    private PropertyMap serviceProperties=new PropertyMap();

    public ChangeServicePropsTask() {
        super(NAME);
    }

    /**
     * The names are joined with no separator, e.g. "server0" and "http" give "server0http".
     */
    public String getUniqueName() {
        return elementName+serviceName;
    }

    public Task newInstance() {
        return new ChangeServicePropsTask();
    }

    public void go(ConfigurationHandler cfgHandler) {
        try {
	    String elementPath=TaskUtil.getElementConfigurationPath(elementName, cfgHandler);
	    TaskUtil.changeProperties(cfgHandler, elementPath, "services", serviceName, serviceProperties);
            // Only done when a startup mode was given, e.g. service "http" gets an entry
            // "http-runtime" holding startup-mode.
            if(startupMode!=null) {
                PropertyMap runtimeProps=new PropertyMap();
                runtimeProps.put("startup-mode", startupMode);
                TaskUtil.changeProperties(cfgHandler, elementPath, "services", serviceName+"-runtime", runtimeProps);
            }
	    fireInfoLog("ChangeServicePropsTask has finished successfully. Service: "+serviceName+" on "+elementName);
        } catch (ConfigurationException ce) {
	    fireCriticalLog("Error occurred while working with Configuration.", ce);
	}catch (IllegalArgumentException iae) {
	    fireWarningLog(iae.getMessage(), iae);
        } finally {
	    // Runs on success and failure, so the map set through setServiceProperties is emptied as
	    // well.
	    serviceProperties.clear();
        }
    }

    public Properties getTaskProperties() {
        Properties taskProperties=ChangeManagerPropsTask.toTaskProperties(serviceProperties);
	PropertiesUtil.setProperty(taskProperties, ELEMENT_NAME, elementName);
	PropertiesUtil.setProperty(taskProperties, SERVICE_NAME, serviceName);
	PropertiesUtil.setProperty(taskProperties, STARTUP_MODE, startupMode);

	return taskProperties;
    }

    public void setTaskProperties(Properties taskProperties) throws Exception {
	setElementName(PropertiesUtil.getProperty(taskProperties, ELEMENT_NAME));
	setServiceName(PropertiesUtil.getProperty(taskProperties, SERVICE_NAME));
	// Unlike the two names, the startup mode may be missing; it then stays null and go skips the
	// runtime entry.
	setStartupMode(PropertiesUtil.getProperty(taskProperties, STARTUP_MODE));
	serviceProperties=ChangeManagerPropsTask.fromTaskProperties(taskProperties);

    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
	if(elementName==null)
	    throw new IllegalArgumentException("Error occurred while reading "+ELEMENT_NAME);
        this.elementName = elementName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
	if(serviceName==null)
	    throw new IllegalArgumentException("Error occurred while reading "+SERVICE_NAME);
        this.serviceName = serviceName;
    }

    public String getStartupMode() {
        return startupMode;
    }

    public void setStartupMode(String startupMode) {
        this.startupMode = startupMode;
    }

    public PropertyMap getServiceProperties() {
        return serviceProperties;
    }

    public void setServiceProperties(PropertyMap serviceProperties) {
        this.serviceProperties = serviceProperties;
    }

    /**
     * Merges into the current map instead of replacing it.
     */
    public void addServiceProperties(PropertyMap serviceProperties) {
        this.serviceProperties.putAll(serviceProperties);
    }
}
