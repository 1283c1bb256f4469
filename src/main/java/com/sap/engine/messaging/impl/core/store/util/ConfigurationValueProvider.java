/*
 * Maps a setting name and a default string to a string value.
 */
package com.sap.engine.messaging.impl.core.store.util;

public interface ConfigurationValueProvider {
    
    public String getConfigurationValue(String configName, String defaultValue);

}
