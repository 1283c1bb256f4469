package com.sap.engine.services.security.remote.authentication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;

/**
 * A login module of an authentication stack, as the security service's remote authentication
 * hands it to its clients: the JAAS entry (login module class, control flag, options), which is
 * not serializable itself, kept in serializable form, with the name of the login module.
 */
public class RemoteAppConfigurationEntry implements Serializable {

  static final long serialVersionUID = 1L;

  /** The control flags in the order of their codes. */
  private static final LoginModuleControlFlag[] FLAGS = {
    LoginModuleControlFlag.REQUIRED,
    LoginModuleControlFlag.REQUISITE,
    LoginModuleControlFlag.SUFFICIENT,
    LoginModuleControlFlag.OPTIONAL
  };

  private final String loginModuleName;
  private final int controlFlag;
  private final HashMap options;
  private final String name;

  /**
   * @param entry the JAAS entry of the login module
   * @param name the name of the login module
   */
  public RemoteAppConfigurationEntry(AppConfigurationEntry entry, String name) {
    this.loginModuleName = entry.getLoginModuleName();
    int code = -1;
    for (int i = 0; i < FLAGS.length; i++) {
      if (FLAGS[i] == entry.getControlFlag()) {
        code = i;
      }
    }
    this.controlFlag = code;
    this.options = entry.getOptions() == null ? null : new HashMap(entry.getOptions());
    this.name = name;
  }

  /**
   * @return the class name of the login module
   */
  public String getLoginModuleName() {
    return loginModuleName;
  }

  /**
   * @return the control flag of the login module in the stack
   */
  public LoginModuleControlFlag getControlFlag() {
    return controlFlag < 0 ? null : FLAGS[controlFlag];
  }

  /**
   * @return the options of the login module
   */
  public Map getOptions() {
    return options;
  }

  /**
   * @return the name of the login module
   */
  public String getName() {
    return name;
  }
}
