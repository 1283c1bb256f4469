package com.sap.tc.webdynpro.spi;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.tc.webdynpro.services.sal.deployment.core.ModuleDescriptor;

import java.util.Map;
import java.util.Properties;

/**
 * Access to the property sheets of deployable objects. Lookups and listener registration report
 * failures as WebDynproRuntimeException; only the handler accessor throws the engine's
 * ConfigurationException.
 */
public interface IConfigurationFactory {
    
    /**
     * Returns all property sheets for the specified deployable object.
     *
     * @return A map of property sheet name to <code>Properties</code> objects
     * representing the contents of the property sheet.
     */
    Map<String, Properties> getConfigurationProperties(ModuleDescriptor deployObject) throws WebDynproRuntimeException;
    
    /**
     * Returns the key value pairs of the specified property sheet if there is
     * a property sheet with this name associated with the specified deployable
     * object.
     *
     * @return A map with the keys and values contained in the property sheet.
     */
    Map<String, String> getConfigurationProperties(ModuleDescriptor deployObject, String sheetName) throws WebDynproRuntimeException;
    
    /**
     * Returns the names of all property sheets available for the specified
     * deployable object.
     *
     * @return An array containing the names of all property sheets associated
     * with the deployable object. The order of the names in the array is 
     * arbitrary.    
     */
    String[] getPropertySheetNames(ModuleDescriptor deployObject) throws WebDynproRuntimeException;
    
    /**
     * Registers an instance of a class implementing the interface
     * <code>IConfigurationChangeListener</code> that can be notified of changes
     * to the properties.
     */
    void registerListener(IConfigurationChangeListener listener) throws WebDynproRuntimeException;
    
    /**
     * Unlike the other methods, this exposes the engine's raw configuration handler, so callers
     * must handle ConfigurationException themselves.
     */
    ConfigurationHandler getConfigurationHandler() throws ConfigurationException;
    
}
