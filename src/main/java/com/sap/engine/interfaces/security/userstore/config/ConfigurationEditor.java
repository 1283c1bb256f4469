/*
 * Declares an editor that receives a user store configuration and returns a configuration as
 * Properties.
 */
package com.sap.engine.interfaces.security.userstore.config;

import java.util.Properties;

public interface ConfigurationEditor {

    void setConfiguration(UserStoreConfiguration conf);

    public Properties getConfiguration();
}
