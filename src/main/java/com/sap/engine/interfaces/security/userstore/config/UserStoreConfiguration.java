/*
 * Declares a serializable user store configuration: name, description, login module
 * configurations, user and group SPI class names, an editor class name and store Properties.
 */
package com.sap.engine.interfaces.security.userstore.config;

import java.io.Serializable;
import java.util.Properties;

public interface UserStoreConfiguration extends Serializable {

    /**
     * The constant's value is the string "none".
     */
    public static final String NONE_ANONYMOUS_USER = "none";
    
    public String getDescription();

    public String getName();

    public LoginModuleConfiguration[] getLoginModules();

    public String getUserSpiClassName();

    public String getGroupSpiClassName();

    public Properties getUserStoreProperties();
    
    public String getConfigurationEditorClassName();
}
