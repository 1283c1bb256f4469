/*
 * Batch task that sets the startup mode of one service, or of every service, under a configuration
 * element. Properties are loaded through setTaskProperties, then go resolves the element path and
 * writes a "startup-mode" entry into each selected service's "-runtime" sub-configuration under
 * "services". go stores the handler in a field that getAllServiceNames and setServiceStartupMode
 * read, so those helpers rely on go having run first. Configuration errors are passed to
 * fireCriticalLogWithException instead of propagating as ConfigurationException.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.batch.BatchException;
import com.sap.engine.configtool.lib.ConfigurationUtil;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.exception.BaseException;

import java.util.ArrayList;
import java.util.Properties;

public final class EnableDisableServiceTask extends Task
{
	/**
	 * Serves both as the task name given to the superclass and as the prefix of the unique name.
	 */
	private static final String NAME = "change.service.startup.mode";
	private static final String ELEMENT_NAME = "element.name";
	private static final String SERVICE_NAME = "service.name";
	private static final String SERVICE_NAME_ALL = "*";
	private static final String STARTUP_MODE = "startup.mode";

	private String elementName;
	private String serviceName;
	private String startupMode;

	/**
	 * Null until go assigns it; both helper methods dereference it.
	 */
	private ConfigurationHandler cfgHandler;

	public EnableDisableServiceTask()
	{
		super(NAME);
	}

	public String getUniqueName()
	{
		// Joins the name and the three fields with no separators, so element "e1", service "*" and
		// mode "manual" give "change.service.startup.modee1*manual"; a null startup mode appends
		// "null".
		return new StringBuffer(NAME)
		.append(this.elementName)
		.append(this.serviceName)
		.append(this.startupMode)
		.toString();
	}
	
	public Task newInstance()
	{
		return new EnableDisableServiceTask();
	}
	
	/**
	 * Must run after setTaskProperties; a null service name would fail here. Configuration errors
	 * from resolving the element path are logged as critical.
	 */
	public void go(ConfigurationHandler cfgHandler) throws BatchException
	{
		this.cfgHandler = cfgHandler;
		try {
			String elementPath = TaskUtil.getElementConfigurationPath(this.elementName, cfgHandler); //NOI18N
			String[] processServiceNames;
			// The literal "*" expands to every service found under the element; any other value is
			// treated as a single service name without checking that it exists.
			if (this.serviceName.equals(SERVICE_NAME_ALL)) { //All services of the element
				processServiceNames = this.getAllServiceNames(elementPath);
			} else {
				processServiceNames = new String[] {this.serviceName};
			}
			for (int i=0; i<processServiceNames.length; i++) {
				String processServiceName = processServiceNames[i];
				this.setServiceStartupMode(elementPath, processServiceName);
			}
		} catch (ConfigurationException ce) {
			this.fireCriticalLogWithException("Error occurred while working with Configuration "+ //NOI18N
					"(ChangeServiceStartupMode.go). Msg: "+((BaseException) ce).getMessage()); //NOI18N
		}
	}

	/** For reading the actual service names for *
	 * @param elementPath
	 * @return
	 * @throws BatchException
	 */
	protected String[] getAllServiceNames(String elementPath) throws BatchException
	{
		// The 11 is only an initial capacity; the list grows as needed.
		ArrayList result = new ArrayList(11);
		try {
			String servicesCfgPath = new StringBuffer(elementPath)
			.append("/") //NOI18N
			.append("services") //NOI18N
			.toString();
			Configuration servicesCfg = this.cfgHandler.openConfiguration(servicesCfgPath, 0);
			try {
			String[] serviceCfgNames = ConfigurationUtil.getAllSubConfigurationNames(servicesCfg);
			for (int i=0; i<serviceCfgNames.length; i++) {
				String serviceCfgName = serviceCfgNames[i];
				// Only sub-configurations ending in "-runtime" count as services; other names are
				// skipped.
				if (serviceCfgName.endsWith("-runtime")) { //NOI18N
					// Strips the 8-character suffix, so "abc-runtime" yields "abc", matching the
					// name setServiceStartupMode re-suffixes.
					String processedServiceName = serviceCfgName.substring(0, serviceCfgName.length()-"-runtime".length()); //NOI18N
					result.add(processedServiceName);
				}
			}
			} finally {
				// Also run when reading the sub-configurations throws, so the configuration is not
				// left open.
				this.cfgHandler.closeConfiguration(servicesCfg);
			}
		} catch (ConfigurationException ce) {
			this.fireCriticalLogWithException("Error occurred while working with Configuration "+ //NOI18N
					"(ChangeServiceStartupMode.getAllServiceNames). Msg: "+((BaseException) ce).getMessage()); //NOI18N
		}
		// If the catch above returns normally, the list holds whatever was collected before the
		// error, possibly nothing, and go then processes no services.
		String[] resultStrings = new String[result.size()];
		result.toArray(resultStrings);
		return resultStrings;
	}

	/** Changes the startup mode for a given service
	 * @param elementPath
	 * @param processServiceName
	 * @throws BatchException
	 */
	protected void setServiceStartupMode(String elementPath, String processServiceName) throws BatchException
	{
		try {
			// With no startup mode nothing is written, yet the success message below is still
			// logged.
			if (this.startupMode != null) {
				PropertyMap runtimeProps = new PropertyMap();
				runtimeProps.put("startup-mode", this.startupMode); //NOI18N
				TaskUtil.changeProperties(this.cfgHandler, elementPath, "services", //NOI18N
						new StringBuffer(processServiceName).append("-runtime").toString(), runtimeProps); //NOI18N
			}
			this.fireInfoLog("ChangeServiceStartupMode has finished successfully. Service: "+ //NOI18N
					processServiceName+" on "+this.elementName+". Startup mode: "+this.startupMode); //NOI18N
		} catch (ConfigurationException ce) {
			this.fireCriticalLogWithException("Error occurred while working with Configuration "+ //NOI18N
					"(ChangeServiceStartupMode.setServiceStartupMode). Msg: "+((BaseException) ce).getMessage()); //NOI18N
		} catch (IllegalArgumentException iae) {
			// An IllegalArgumentException is only logged as a warning, so go continues with the
			// next service.
			this.fireWarningLog(iae.getMessage());
		}
	}
	
	public Properties getTaskProperties()
	{
		Properties taskProperties = new Properties();
		PropertiesUtil.setProperty(taskProperties, ELEMENT_NAME, this.elementName);
		PropertiesUtil.setProperty(taskProperties, SERVICE_NAME, this.serviceName);
		PropertiesUtil.setProperty(taskProperties, STARTUP_MODE, this.startupMode);
		return taskProperties;
	}

	/**
	 * Element and service names are required and their setters throw IllegalArgumentException on
	 * null; the element is read first, so its absence is reported before a missing service name.
	 */
	public void setTaskProperties(Properties taskProperties) throws Exception
	{
		this.setElementName(PropertiesUtil.getProperty(taskProperties, ELEMENT_NAME));
		this.setServiceName(PropertiesUtil.getProperty(taskProperties, SERVICE_NAME));
		this.setStartupMode(PropertiesUtil.getProperty(taskProperties, STARTUP_MODE));
	}

	public String getElementName()
	{
		return this.elementName;
	}

	public void setElementName(String elementName)
	{
		if (elementName == null) {
			throw new IllegalArgumentException("Error occurred while reading "+ELEMENT_NAME); //NOI18N
		}
		this.elementName = elementName;
	}

	public String getServiceName()
	{
		return this.serviceName;
	}

	public void setServiceName(String serviceName)
	{
		if (serviceName == null) {
			throw new IllegalArgumentException("Error occurred while reading "+SERVICE_NAME); //NOI18N
		}
		this.serviceName = serviceName;
	}

	public String getStartupMode()
	{
		return this.startupMode;
	}
	
	public void setStartupMode(String startupMode)
	{
		// No null check here, unlike the other setters; a null mode makes go log each service
		// without changing it.
		this.startupMode = startupMode;
	}
}
