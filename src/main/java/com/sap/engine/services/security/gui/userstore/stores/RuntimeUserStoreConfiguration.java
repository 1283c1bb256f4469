package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;

import java.util.Properties;

/**
 * A user store configuration edited in the administration tool: a copy of a stored
 * configuration (or an empty one when there is none) whose values can be changed before it is
 * handed back to the user store factory to add or update the store.
 */
public class RuntimeUserStoreConfiguration implements UserStoreConfiguration {

  private String name = null;
  private String description = null;
  private LoginModuleConfiguration[] loginModules = new LoginModuleConfiguration[0];
  private String userSpiClassName = null;
  private String groupSpiClassName = null;
  private Properties userStoreProperties = new Properties();
  private String configurationEditorClassName = null;

  /**
   * Copies the values of the given configuration; a null one gives an empty configuration.
   */
  public RuntimeUserStoreConfiguration(UserStoreConfiguration configuration) {
    if (configuration != null) {
      name = configuration.getName();
      description = configuration.getDescription();
      if (configuration.getLoginModules() != null) {
        loginModules = configuration.getLoginModules();
      }
      userSpiClassName = configuration.getUserSpiClassName();
      groupSpiClassName = configuration.getGroupSpiClassName();
      if (configuration.getUserStoreProperties() != null) {
        userStoreProperties = configuration.getUserStoreProperties();
      }
      configurationEditorClassName = configuration.getConfigurationEditorClassName();
    }
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public LoginModuleConfiguration[] getLoginModules() {
    return loginModules;
  }

  public void setLoginModules(LoginModuleConfiguration[] loginModules) {
    this.loginModules = loginModules;
  }

  public String getUserSpiClassName() {
    return userSpiClassName;
  }

  public void setUserSpiClassName(String userSpiClassName) {
    this.userSpiClassName = userSpiClassName;
  }

  public String getGroupSpiClassName() {
    return groupSpiClassName;
  }

  public void setGroupSpiClassName(String groupSpiClassName) {
    this.groupSpiClassName = groupSpiClassName;
  }

  public Properties getUserStoreProperties() {
    return userStoreProperties;
  }

  public void setUserStoreProperties(Properties userStoreProperties) {
    this.userStoreProperties = userStoreProperties;
  }

  public String getConfigurationEditorClassName() {
    return configurationEditorClassName;
  }
}
