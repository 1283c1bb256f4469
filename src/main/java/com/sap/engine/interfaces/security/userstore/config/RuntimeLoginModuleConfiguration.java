package com.sap.engine.interfaces.security.userstore.config;

import java.util.Map;

/**
 * A login module configuration built at runtime (rather than read from a user store's stored
 * configuration): display name, description, login module class, options, the authentication
 * mechanisms it suits and does not suit, and the class of its options editor.
 */
public class RuntimeLoginModuleConfiguration implements LoginModuleConfiguration {

  private final String name;
  private final String description;
  private final String loginModuleClassName;
  private final Map options;
  private final String[] suitableAuthenticationMechanisms;
  private final String[] notSuitableAuthenticationMechanisms;
  private final String optionsEditor;

  public RuntimeLoginModuleConfiguration(String name, String description, String loginModuleClassName, Map options,
      String[] suitableAuthenticationMechanisms, String[] notSuitableAuthenticationMechanisms, String optionsEditor) {
    this.name = name;
    this.description = description;
    this.loginModuleClassName = loginModuleClassName;
    this.options = options;
    this.suitableAuthenticationMechanisms = suitableAuthenticationMechanisms;
    this.notSuitableAuthenticationMechanisms = notSuitableAuthenticationMechanisms;
    this.optionsEditor = optionsEditor;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getLoginModuleClassName() {
    return loginModuleClassName;
  }

  public Map getOptions() {
    return options;
  }

  public String[] getSuitableAuthenticationMechanisms() {
    return suitableAuthenticationMechanisms;
  }

  public String[] getNotSuitableAuthenticationMechanisms() {
    return notSuitableAuthenticationMechanisms;
  }

  public String getOptionsEditor() {
    return optionsEditor;
  }
}
