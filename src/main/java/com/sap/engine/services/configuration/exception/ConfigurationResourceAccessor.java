package com.sap.engine.services.configuration.exception;

import com.sap.localization.ResourceAccessor;

/***************************************************
 * Represents a resource accessor class for getting localized resource messages
 * for the exceptions of the configuration service, i.e. the ResourceBundle
 * entries that start with "configuration_".
 **************************************************/
public class ConfigurationResourceAccessor extends ResourceAccessor {

	/**	The name of the bundle */
    private static final String BUNDLE_NAME = "com.sap.engine.services.configuration.exception.ConfigurationResourceBundle"; //$NON-NLS-1$
    
    /**
     * The single shared accessor; every configuration exception resolves its message keys through
     * this one bundle.
     */
    private static final ConfigurationResourceAccessor instance = new ConfigurationResourceAccessor();

    /**
     * Private so that getInstance is the only way to obtain the accessor.
     */
    private ConfigurationResourceAccessor() { 
        super(BUNDLE_NAME);
    }

    public static ConfigurationResourceAccessor getInstance() {
        return instance;
    }
}
