package com.sap.engine.interfaces.security.auth;

import com.sap.engine.lib.security.MappingLoginModule;

import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;

/**
 * The login module entry of a resource adapter's principal mapping (Users_Mapping, Groups_Mapping):
 * a required module named {@link MappingLoginModule#PRINCIPAL_MAPPING}, the type its mapping login
 * module reports. Its options are the map it was given, not a copy, so the deploy updates made
 * through getOptions() (user store, mappings, configured identity) stay in the entry.
 */
public class PrincipalMappingConfiguration extends AppConfigurationEntry {

  private final Map options;

  public PrincipalMappingConfiguration(Map options) {
    super(MappingLoginModule.PRINCIPAL_MAPPING, LoginModuleControlFlag.REQUIRED, options);
    this.options = options;
  }

  public Map<String, ?> getOptions() {
    return options;
  }
}
