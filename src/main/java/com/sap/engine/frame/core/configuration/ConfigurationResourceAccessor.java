/*
 * Eagerly creates the single accessor bound to the configuration resource bundle in a static
 * initializer; the private constructor blocks outside instantiation, so ConfigurationException
 * message ids are resolved through getInstance.
 */
package com.sap.engine.frame.core.configuration;

import com.sap.localization.ResourceAccessor;

public class ConfigurationResourceAccessor extends ResourceAccessor {

    private static final String BUNDLE_NAME = "com.sap.engine.frame.core.configuration.ConfigurationResourceBundle";

    private static final ConfigurationResourceAccessor instance; 
    
    static 
    {
        //instantiate a ConfigurationResourceAccessor
        instance = new ConfigurationResourceAccessor();
    }   // end static 
    
    private ConfigurationResourceAccessor () 
    {
     super( BUNDLE_NAME );
    }
    
    public static ConfigurationResourceAccessor getInstance () 
    {
     return instance;
    }

}
