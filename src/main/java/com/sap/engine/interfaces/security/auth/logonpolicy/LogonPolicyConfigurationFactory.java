package com.sap.engine.interfaces.security.auth.logonpolicy;

/**
 * Gives access to the logon policy configuration. The security service that keeps the policies
 * installs its factory with {@link #setInstance}.
 */
public abstract class LogonPolicyConfigurationFactory {

  private static LogonPolicyConfigurationFactory instance;

  /** The installed factory, or null while the security service is not started. */
  public static LogonPolicyConfigurationFactory getInstance() {
    return instance;
  }

  protected static void setInstance(LogonPolicyConfigurationFactory factory) {
    instance = factory;
  }

  public abstract LogonPolicyConfiguration getLogonPolicyConfiguration() throws LogonPolicyException;
}
