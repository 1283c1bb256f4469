/*
 * Receives service property changes, either as a whole Properties set or one key with its new
 * value.
 */
package com.sap.engine.services.jmx;

import java.util.Properties;

public interface PropertyChangeListener {
    
    public boolean setServiceProperties(Properties serviceProperties);

    public boolean setServiceProperty(String key, String newValue);

}
