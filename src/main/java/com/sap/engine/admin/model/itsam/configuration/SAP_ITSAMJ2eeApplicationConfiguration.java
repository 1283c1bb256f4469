package com.sap.engine.admin.model.itsam.configuration;

import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;

import javax.management.ObjectName;

/**
 * This interface represents the application configuration model management component.
 */
public interface SAP_ITSAMJ2eeApplicationConfiguration {

    /**
     * Each association getter returns the related components as object names.
     */
    public abstract ObjectName[] getSAP_ITSAMJ2eeCfgTemplateJ2eeApplicationCfgGroupComponent();
    
    public abstract ObjectName[] getSAP_ITSAMJ2eeApplicationInstanceTemplatePropertiesDependent();
    
    public abstract ObjectName[] getSAP_ITSAMJ2eeApplicationInstancePropertiesDependent();
    
    public abstract ObjectName[] getSAP_ITSAMJ2eeApplicationComponentCfgAntecedent();
    
    /**
     * For modifying the properties of the current component.
     * @param PropertiesToUpdate The array of properties to update.
     * @param CremTimestamp The CR  Timestamp of the last change.
     * @param ignoreTimeStamp Flag to ignore the CR time stamp.
     * @param PropertiesToRestore Array of keys of properties that are to be
     *        restored to inherited.
     * @return The operation result: 0 for success.
     */
    public abstract int SaveOfflineApplicationConfigurationProperties(
            SAP_ITSAMJ2eeConfigurationProperty[] PropertiesToUpdate,
            long CremTimestamp, boolean ignoreTimeStamp,
            String[] PropertiesToRestore);
    /**
     * This method gets the timestamp of the Custom Rendered Model Instance.
     * @return The timestamp.
     */
    public abstract long getTimestamp();
    
    /**
     * This method gets the configuration level, i.e.:
     * &quot;custom&quot; or &quot;instance&quot;
     * @return The configuration level. 
     */
    public abstract String getConfigurationLevel();
    
    /**
     * This method gets the vendor of the Custom Rendered Model Instance.
     * @return The vendor.
     */
    public abstract String getVendor();
    
    /**
     * This method gets the Id of the model instance, which is used to identify it.
     * @return The instance ID.
     */
    public abstract String getInstanceID();
    
    /**
     * This method gets the name of the application instance.
     * @return The name of the instance.
     */
    public abstract String getDescription();
    
    /**
     * Returns the properties at this configuration level, with their default values taken from the
     * level above.
     */
    public abstract SAP_ITSAMJ2eeConfigurationProperty[] getProperties();
    
}
