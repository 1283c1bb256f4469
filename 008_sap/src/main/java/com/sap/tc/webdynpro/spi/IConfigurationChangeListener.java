package com.sap.tc.webdynpro.spi;

import com.sap.tc.webdynpro.services.sal.deployment.core.ModuleDescriptor;

/**
 * Provides methods to handle the change of configuration properties associated
 * with a deployable object. Instances of classes implementing this interface
 * have to be registered via the method
 * {@link IConfigurationFactory#registerListener(IConfigurationChangeListener)}.
 */
public interface IConfigurationChangeListener {
    /**
     * Notifies the listener that property sheets have been changed or newly created.
     *
     * @param deployableObject The deployable object for which property sheets
     * have been changed or created.
     * @param propsName The name of changed property sheets.
     */
    void propertiesChanged(ModuleDescriptor deployableObject, String propsName);
    
    /**
     * Notifies the listener that property sheets have beed removed.
     *
     * @param deployableObject The deployable object for which property sheets
     * have been removed.
     * @param propsName The name of removed property sheets.
     */
    void propertiesRemoved(ModuleDescriptor deployableObject, String propsName);
}
