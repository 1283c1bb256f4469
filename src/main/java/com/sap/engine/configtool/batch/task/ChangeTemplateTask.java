package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;

import java.util.Properties;

/**
 * This class is task for change of the template.
 */
public class ChangeTemplateTask extends Task {

    public static final String NAME = "change.template"; 

    public static final String TEMPLATE = "template"; 
    public static final String RESET = "reset";
    public static final String COPY = "copy";
    
    private String template;
    private boolean reset;
    private boolean copy;


    /**
     * default constructor
     */
    public ChangeTemplateTask(){
        super(NAME);
    }


    /**
     * getter for properties
     */
    public Properties getTaskProperties() {
        Properties props = new Properties();
        if (getTemplate() != null) {
            props.setProperty(TEMPLATE, getTemplate());
        }
        // Only "yes", in any case, reads back as true, so the "NO" spelling does not matter.
        props.setProperty(RESET, reset ? "yes" : "NO");
        props.setProperty(COPY, copy ? "yes" : "NO");
        return props;
    }


    /**
     * setter for properties
     */
    public void setTaskProperties(Properties taskProperties) {
        setTemplate(taskProperties.getProperty(TEMPLATE));
        // A missing or unrecognised value means false.
        setReset("yes".equalsIgnoreCase(taskProperties.getProperty(RESET)));
        setCopy("yes".equalsIgnoreCase(taskProperties.getProperty(COPY)));
    }
    
    
    /**
     * This method does the change.
     */
    public void go(ConfigurationHandlerFactory cfgFactory) {
        Logger.logInfo("Starting change template task ...", "ASJ.cft.000060");
        try {
            CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgFactory);
            // 40 is the instance level, 30 the custom template level
            String[] instanceNames = factory.listIdentifiers(40);
            // Takes the current template from the first instance, assuming all instances share it;
            // an empty instance list throws and ends up in the error log.
            ConfigurationLevel firstInstance = factory.openConfigurationLevel(40, instanceNames[0]);
            ConfigurationLevel currentTemplate = firstInstance.getParent();
            String currentTemplateName = currentTemplate.getLevelIdentifier();
            // Reset recreates the template empty and recreates every instance on it; copy replaces
            // the template with a clone of the current one, unless they are the same. Both delete the target first so it
            // does not already exist.
            if (reset) {
                factory.deleteLevelEntry(30, template);
                factory.createLevelEntry(30, template, template);
            } else if (copy && !currentTemplateName.equals(template)) {
                factory.deleteLevelEntry(30, template);
                factory.cloneCustomTemplate(currentTemplateName, template);
            }
            for(String instanceName : instanceNames) {
                if (reset) {
                    factory.deleteLevelEntry(40, instanceName);
                    factory.createLevelEntry(40, instanceName, template);
                } else {
                    ConfigurationLevel instance = factory.openConfigurationLevel(40, instanceName);
                    factory.relinkInstanceToTemplate(instance.getLevelIdentifier(), template);
                }
            }
            Logger.logChanges("System template was changed from "+ currentTemplateName +" to "+ template, "ASJ.cft.000242");
            Logger.logInfo("Change template completed.", "ASJ.cft.000061");
            Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000062");
        }
        catch (Exception e) {
            Logger.logError("Failed to change template.", "ASJ.cft.000063", e);
        }
    }

    
    /**
     * Getter for property template.
     *
     * @return template value of property
     */
    public String getTemplate() {
        return template;
    }

    /**
     * Setter for property template.
     *
     * @param value The value of the property.
     */
    public void setTemplate(String value) {
        template = value;
    }

    /**
     * Setter for property reset.
     *
     * @param reset The value of the property.
     */
    public void setReset(boolean reset) {
        this.reset = reset;
    }

    /**
     * Setter for property copy.
     *
     * @param copy The value of the property.
     */
    public void setCopy(boolean copy) {
        this.copy = copy;
    }
}
