/*
 * Holds the configuration context given at construction and returns it from
 * getConfigurationContext only after AuthorizationChecker.checkAuthorization passes; management
 * listeners are accepted and ignored.
 */
package com.sap.engine.services.configuration;

import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.tc.logging.Location;

public class ConfigurationRuntimeInterfaceImpl implements ConfigurationRuntimeInterface {

  static private final Location LOCATION = Location.getLocation(ConfigurationRuntimeInterfaceImpl.class);
  
  private ConfigurationContext _configurationContext;

  public ConfigurationRuntimeInterfaceImpl(ConfigurationContext configurationContext) {
    _configurationContext = configurationContext;
    final String METHOD = "<init>";
    LOCATION.pathT(METHOD, "success");
  }

  @Override
  public void registerManagementListener(ManagementListener managementListener) {
  }

  @Override
  public ConfigurationContext getConfigurationContext() {
    // Runs before the context is returned, so an unauthorized caller gets a SecurityException and
    // never receives the context.
    AuthorizationChecker.checkAuthorization();
    final String METHOD = "getConfigurationContext()";
    LOCATION.pathT(METHOD, "success");
    return _configurationContext;
  }
}
