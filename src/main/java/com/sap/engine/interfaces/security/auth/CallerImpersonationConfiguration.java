package com.sap.engine.interfaces.security.auth;

import com.sap.engine.lib.security.MappingLoginModule;

import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;

/**
 * The login module entry of a resource adapter's caller impersonation: a required module named
 * {@link MappingLoginModule#CALLER_IMPERSONATION}, the type its mapping login module reports. Its
 * options are the map it was given, not a copy, so the deploy updates made through getOptions()
 * (user store, mappings, configured identity) stay in the entry.
 */
public class CallerImpersonationConfiguration extends AppConfigurationEntry {

  private final Map options;

  public CallerImpersonationConfiguration(Map options) {
    super(MappingLoginModule.CALLER_IMPERSONATION, LoginModuleControlFlag.REQUIRED, options);
    this.options = options;
  }

  public Map<String, ?> getOptions() {
    return options;
  }
}
