package com.sap.security.core.server.destinations.api;

import java.util.Properties;

/**
 * RFC destination whose settings are turned into JCo connection properties.
 */
public interface RFCDestination extends Destination {
    /**
     * Property ID for setting the authentication mode.
     */
    public static final String AUTHENTICATION_MODE = "AUTHENTICATION_MODE";

    /**
     * Allowed values for the authentication mode.
     */
    public static final String AUTHENTICATION_MODE_CURRENT_USER = "CURRENT_USER";
    /**
     * Allowed values for the AUTHENTICATION_MODE key.
     */
    public static final String AUTHENTICATION_MODE_CONFIGURED_USER = "CONFIGURED_USER";
    public static final String AUTHENTICATION_MODE_CURRENT_USER_ASSERTION_TICKET = "ASSERTION_TICKET";
    public static final String AUTHENTICATION_MODE_USER_MAPPING = "USER_MAPPING";

    /**
     * Settings for the connection mode
     */
    public static final String CONNECTION_MODE = "CONNECTION_MODE";
    public static final String CONNECTION_MODE_LOAD_BALANCING = "LOAD_BALANCING";
    /**
     * Both constants hold "DIRECT_CONNECTION", so they compare equal; either name can be used.
     */
    public static final String CONNECTION_MODE_DIRECT_CONNBECTION = "DIRECT_CONNECTION";
    public static final String CONNECTION_MODE_DIRECT_CONNECTION = "DIRECT_CONNECTION";    

    /* Setting for the connection pool (single or pooled) */    
    public static final String POOL_MODE = "POOL_MODE";
    /**
     * Allowed values for the POOL_MODE key.
     */
    public static final String POOL_MODE_SINGLE = "POOL_MODE_SINGLE";
    public static final String POOL_MODE_POOLED = "POOL_MODE_POOLED";    

    /**
     * Repository destination value that points back to this same destination.
     */
    public static final String REPOSITORY_DESTINATION_THIS = "This Destination";
    
    /**
     * Returns a Properties object, containing all configuration settings to
     * create a JCoPool with.
     */
    public Properties getJCoProperties() throws IllegalStateException;

     
    /**
     * Both overloads write the value into the given Properties; the second also takes an
     * upper-case form of the key.
     */
    public void setJcoProperties(String key, String value, Properties myProps);
    public void setJcoProperties(String key, String upperCaseKey, String value, Properties myProps);
	
    /**
     * Pool limits used when the JCo pool is created.
     */
    public int getMaxPoolSize();
    public long getMaxWaitTime();
    public String getRepositoryAuthenticationDestination();    
}
