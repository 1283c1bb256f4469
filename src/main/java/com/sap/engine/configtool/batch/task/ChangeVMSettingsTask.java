/*
 * Edits JVM process-environment values of one template or instance, using the path, properties and
 * deletion set held by EditPropertiesTask. go opens the level named by properties.getPath(),
 * resets each name in forDelete, sets each "prop."-prefixed property, and commits with
 * applyChanges. The template flag selects the level and round-trips through the "template" key;
 * any exception is logged, not rethrown.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.data.PropertiesMap;
import com.sap.engine.configtool.data.Property;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.ProcessEnvironment;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;

import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Editor task for VM Settings editing 
 * 
 * 
 */
public class ChangeVMSettingsTask extends EditPropertiesTask {
	
	public static final String NAME = "vm.settings"; //$NON-NLS-1$
	
	public static final String TEMPLATE = "template"; //$NON-NLS-1$
	
	private boolean template;
	
	/**
	 * Main constructor. Sets required task name.
	 */
	public ChangeVMSettingsTask() {
		super(NAME);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.configtool.batch.task.EditPropertiesTask#getTaskProperties()
	 */
	@Override
	public Properties getTaskProperties() {
		Properties result = super.getTaskProperties();
		
		// The key is written only for templates; an instance task leaves it out.
		if (template) {
			result.setProperty(TEMPLATE, "yes");
		}
		
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.configtool.batch.task.EditPropertiesTask#setTaskProperties(java.util.Properties)
	 */
	@Override
	public void setTaskProperties(Properties taskProperties) {
		String templateValue = taskProperties.getProperty(TEMPLATE);
		
		// If the key is absent, template keeps its current value rather than being cleared.
		if (templateValue != null) {
			template = "yes".equalsIgnoreCase(templateValue) || "true".equalsIgnoreCase(templateValue);
		}
		super.setTaskProperties(taskProperties);
	}
	
	/**
	 * Sets the target kind and the edits in one call, passing the properties and deletions to the
	 * parent.
	 */
	public void setTaskProperties(PropertiesMap properties, Set<String> forDelete, boolean template) {
		this.template = template;
		super.setTaskProperties(properties, forDelete);
	}
	/**
	 * Core logic for task execution. Calls task sub-methods for actual execution
	 * of external task dependencies. Logs changes
	 * 
	 * @param cfgFactory the configuration handler factory 
	 */
	@Override
	public void go(ConfigurationHandlerFactory cfgFactory) {
		TreeSet<String> changes = new TreeSet<String>();
		ProcessEnvironment processEnvironment = null;
		Logger.logInfo("Starting change VM settings task ...", "ASJ.cft.000070");
		
		try {
		    CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgFactory);
		    // 30 - template level, 40 - instance level
		    ConfigurationLevel level = factory.openConfigurationLevel((template ? 30 : 40), properties.getPath());
		    processEnvironment = level.getProcessEnvironment(false);
		    
			for (String name : forDelete) {
				// The old value is read and converted with toString before resetValue, so the log
				// shows what was replaced.
				changes.add(Logger.getChangeLog("Java VM Environment parameter ", name, null, processEnvironment.getValue(name).toString(), template, properties.getPath()));
				processEnvironment.resetValue(name);
			}
			
			TreeMap<String, Property> map = properties.getProperties();
			
			for (String key : map.keySet()) {
				// Only "prop."-prefixed keys are environment values, and the prefix is stripped;
				// for example, "prop.PATH" sets PATH. A null old value makes the log line an
				// addition.
				if (key.startsWith("prop.")) {
					String value = map.get(key).getValue();
					key = key.substring("prop.".length());
					Object oldValue = processEnvironment.getValue(key);
					changes.add(Logger.getChangeLog("Java VM Environment parameter ", key, value, oldValue == null ? null : oldValue.toString(), template, properties.getPath()));
					processEnvironment.setValue(key, value);
				}
			}
			
			// All resets and sets are committed together here.
			processEnvironment.applyChanges();
			Logger.logChanges(changes, "ASJ.cft.000244");
			Logger.logInfo("VM settings change completed.", "ASJ.cft.000071");
			Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000072");
		} catch (Exception e) {
			
			Logger.logError("Failed to change VM settings for '" + properties.getPath() + "'", "ASJ.cft.000073", e);
		}	
	}
	
	/**
	 * @return task unique name
	 */
	@Override
	public String getUniqueName() {
		// Adds ".template" or ".instance" to the base name.
		return super.getUniqueName() + '.' + (template ? TEMPLATE : "instance");
	}
	
	/**
	 * Accessor method. Should be called if editing values are stored as properties in template.
	 * 
	 * @return flag for editing template
	 */
	public boolean isTemplate() {
		return template;
	}

	/**
	 * Simple mutator
	 */
	public void setTemplate(boolean template) {
		this.template = template;
	}

}
