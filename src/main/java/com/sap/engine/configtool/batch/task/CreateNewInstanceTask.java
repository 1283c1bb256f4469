/*
 * Creates an instance configuration under cluster_config/system/instances, named from box number
 * and system id and linked to a template, and can delete every other instance. The Properties form
 * carries box number, system id, optional template name and a remove-all flag. go creates missing
 * system and custom_templates nodes and resolves the template link. Without a template name, it
 * copies the link of the first existing instance. With one, it uses a custom template linked to
 * the default template of that name. It then replaces any same-named instance and commits. A
 * ConfigurationException is logged as fatal.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.batch.BatchConstants;
import com.sap.engine.configtool.lib.Calculator;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.configtool.scanner.ScannerConstants;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.util.Properties;

/**
 * Editor task for Instance creation 
 * 
 * 
 */
public class CreateNewInstanceTask extends Task implements ScannerConstants, BatchConstants {

	/**
	 * Main constructor. Sets required task name.
	 */
	public CreateNewInstanceTask() {
		super(NAME);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.configtool.batch.task.Task#getTaskProperties()
	 */
	@Override
	public Properties getTaskProperties() {
		Properties result = new Properties();
		// bn must be non-null, because Properties rejects null values; the template name is
		// written only when set.
		result.setProperty("instance.box.number", bn);
		result.setProperty("instance.system.id", Integer.toString(sid));
		if (template != null) {
			result.setProperty("instance.template.name", template);
		}
		if (clear) {
			result.setProperty("remove.all.instances", "yes");
		}
		
		return result;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.configtool.batch.task.Task#setTaskProperties(java.util.Properties)
	 */
	@Override
	public void setTaskProperties(Properties taskProperties) {
		setBoxNumber(taskProperties.getProperty("instance.box.number"));
		// Integer.parseInt throws NumberFormatException when the id is missing or not numeric.
		setSystemID(taskProperties.getProperty("instance.system.id"));
		setTemplate(taskProperties.getProperty("instance.template.name"));
		
		String ri = taskProperties.getProperty("remove.all.instances");
		
		// Only "yes", in any case, sets clear. An absent or other value never clears a flag set
		// earlier.
		if ("yes".equalsIgnoreCase(ri)) {
			removeAllInstances();
		}
	}
	
	/**
	 * Core logic for task execution. Creates a new instance configuration
	 * in the specified configuration location from a specified template.
	 * 
	 * @param cfgFactory the configuration handler factory 
	 */
	@Override
	public void go(ConfigurationHandlerFactory cfgFactory) {
		Logger.logInfo("Starting create new instance task ...", "ASJ.cft.000074");
		
		try {
			ConfigurationHandler cfgHandler = cfgFactory.getConfigurationHandler();
			Configuration rootCfg = cfgHandler.openConfiguration("cluster_config", 1);
			Configuration systemCfg = null;
			
			if (rootCfg.existsSubConfiguration("system")) {
				systemCfg = rootCfg.getSubConfiguration("system");
			} else {
				systemCfg = rootCfg.createSubConfiguration("system");
			}
			Configuration customTemplatesCfg = null;
			
			if (systemCfg.existsSubConfiguration("custom_templates")) {
				customTemplatesCfg = systemCfg.getSubConfiguration("custom_templates");
			} else {
				customTemplatesCfg = systemCfg.createSubConfiguration("custom_templates");				
			}
			Configuration instancesCfg = null;
			DerivedConfiguration defaultTemplateCfg = null;

			// With no template name, the link of the first listed instance other than
			// current_instance becomes the template for the new one.
			if (template == null) {
				instancesCfg = systemCfg.getSubConfiguration("instances");
				String [] instances = instancesCfg.getAllSubConfigurationNames();
				
				for (String name : instances) {
				    if (!"current_instance".equals(name)) {
				        defaultTemplateCfg = (DerivedConfiguration) instancesCfg.getSubConfiguration(name);
				        template = defaultTemplateCfg.getLink();
				        
				        break;
				    }
				}
			} else {
				// Turns a display name into the stored template node name, or throws if neither
				// matches.
				template = checkTemplateName(rootCfg, template);
				// The custom template node is created only when absent and links to the default
				// template of the same name.
				if (!customTemplatesCfg.existsSubConfiguration(template)) {
					defaultTemplateCfg = (DerivedConfiguration) customTemplatesCfg.
						createSubConfiguration(template, 2);
					defaultTemplateCfg.setLink("cluster_config/templates/default/" + template);
				}
				if (systemCfg.existsSubConfiguration("instances")) {
					instancesCfg = systemCfg.getSubConfiguration("instances");
				} else {
					instancesCfg = systemCfg.createSubConfiguration("instances");	
				}
				// current_instance is created only once; an existing one is left as it is.
				if (!instancesCfg.existsSubConfiguration("current_instance")) {
					defaultTemplateCfg = (DerivedConfiguration) instancesCfg.
						createSubConfiguration("current_instance", 34);
					defaultTemplateCfg.setLink("cluster_config/system/instances/ID${INSTANCE_ID}");
				}
				// From here template holds the full configuration path used as the new instance's
				// link.
				template = "cluster_config/system/custom_templates/" + template;
			}
			String instanceName = Calculator.getInstanceID(bn, sid);

			// An instance with the same name is deleted and recreated, so running the task again
			// replaces it.
			if (instancesCfg.existsSubConfiguration(instanceName)) {
				instancesCfg.deleteConfiguration(instanceName);
			}
			defaultTemplateCfg = (DerivedConfiguration) instancesCfg.
				createSubConfiguration(instanceName, 2);
			defaultTemplateCfg.setLink(template);
			
			// Keeps only the new instance and current_instance.
			if (clear) {
				String [] instances = instancesCfg.getAllSubConfigurationNames();
				for (String name : instances) {
				    if (!name.equals(instanceName) && !name.equals("current_instance")) {
				    	instancesCfg.deleteConfiguration(name);
				    }
				}
			}
			
			// Nothing is committed until every step succeeds; after an exception the handler is
			// neither committed nor closed here.
			cfgHandler.commit();
			cfgHandler.closeConfiguration(rootCfg);
		} catch (ConfigurationException e) {
			Logger.logFatal("Critical error occurred while working with Configuration - instance is not created.",
			    "ASJ.cft.000075", e);
		}
		// Outside the try, so this is logged even after the fatal error above.
		Logger.logInfo("Create new instance task completed.", "ASJ.cft.000076");
	}
	
	/**
	 * Returns templateName if a node of that name exists under templates/default. Otherwise it
	 * returns the first node whose display_name equals it. For example, "MyTpl" with node t1
	 * showing display_name MyTpl returns "t1".
	 */
	private String checkTemplateName(Configuration rootCfg, String templateName)
		throws InconsistentReadException, NameNotFoundException, ConfigurationException {
		Configuration defaultCfg = null;

		// templates is created if missing, but the default node below it must already exist, or
		// getSubConfiguration throws.
		if (rootCfg.existsSubConfiguration("templates")) {
			defaultCfg = rootCfg.getSubConfiguration("templates");
		} else {
			defaultCfg = rootCfg.createSubConfiguration("templates");	
		}
		Configuration defaultTemplatesCfg = defaultCfg.getSubConfiguration("default");
		if (!defaultTemplatesCfg.existsSubConfiguration(templateName)) {
			String [] defaultTemplates = listSubConfigurationNames(defaultTemplatesCfg);
	
			for (String defaultTemplate : defaultTemplates) {
			    Configuration tempCfg = defaultTemplatesCfg.
			    	getSubConfiguration(defaultTemplate);
				// Looks for a template whose display_name entry matches.
				if (tempCfg.getConfigEntryDBValue("display_name").toString().equals(templateName)) {
					return defaultTemplate;
				}
			}
			// none has the name or display name: its NameNotFoundException refuses it by name
			defaultTemplatesCfg.getSubConfiguration(templateName);
		}
		return templateName;
	}
	
	/**
	 * Service method that abstracts the retrieval of sub-configuration names.
	 * Prevents the current_instance name from being returned.
	 * @param cfg configuration whose sub-configurations are listed
	 * @return sub-configuration names, similar to cfg.getAllSubConfigurationNames()
	 */
	public String[] listSubConfigurationNames(Configuration cfg) throws ConfigurationException {
		String[] result = null;
		String[] temp = cfg.getAllSubConfigurationNames();
		
		if (cfg.existsSubConfiguration("current_instance")) {
			// The result is one element shorter. j is stepped back at current_instance so later
			// names shift left; for example, ["a","current_instance","b"] becomes ["a","b"].
			result = new String[temp.length - 1];

			for (int i = 0, j = 0; i < temp.length; i++, j++) {
				if (!temp[i].equalsIgnoreCase("current_instance")) {
					result[j] = temp[i];
				} else {
					j--;
				}
			}
		} else {
			result = temp;
		}
		return result;
	}
	
	/**
	 * Mutator. usually not used directly as batch editor task should configure it.
	 */
	public void setBoxNumber(String bn) {
		this.bn = bn;
	}
	
	/**
	 * Mutator. usually not used directly as batch editor task should configure it.
	 */
	public void setSystemID(String sid) {
		this.sid = Integer.parseInt(sid);
	}
	
	/**
	 * @param template template name
	 */
	public void setTemplate(String template) {
		this.template = template;
	}
	
	/**
	 * @return task unique name
	 */
	@Override
	public String getUniqueName() {
		// Two tasks with the same box number and system id share this name.
		return NAME + '.' + Calculator.getInstanceID(bn, sid);
	}
	
	/**
	 * Marks all other instances for removal when the task runs.
	 */
	public void removeAllInstances() {
		clear = true;
	}
	
	public static final String NAME = "create.instance"; //$NON-NLS-1$

	private String bn;
	private int sid;
	private String template;
	private boolean clear;
}
