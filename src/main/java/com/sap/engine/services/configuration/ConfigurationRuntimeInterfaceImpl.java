/*
 * Holds the configuration context passed in at construction and hands it out only to callers that
 * pass a role check. getConfigurationContext calls checkAuthorization first. That check reads the
 * static ConfigurationApplicationFrame.security, which is set in the frame's application-service
 * start, so that start has to run before any call.
 */
package com.sap.engine.services.configuration;

import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.tc.logging.Location;

/**
 * Implementation of {@link ConfigurationRuntimeInterface}.
 */
public class ConfigurationRuntimeInterfaceImpl implements ConfigurationRuntimeInterface {

  /**
   * Logger location.
   */
  private static final Location LOCATION = Location.getLocation(com.sap.engine.services.configuration.
      ConfigurationRuntimeInterfaceImpl.class);

  /**
   * The ConfigurationContext context.
   */
  private ConfigurationContext _configurationContext;

  /**
   * Constructs a new <code>ConfigurationRuntimeInterfaceImpl</code> object.
   *
   * @param configurationContext
   */
  public ConfigurationRuntimeInterfaceImpl(ConfigurationContext configurationContext) {
    _configurationContext = configurationContext;
    final String METHOD = "<init>";
    LOCATION.pathT(METHOD, "success");
  }

  /*
   * (non-Javadoc)
   *
   * @see com.sap.engine.frame.state.ManagementInterface#registerManagementListener(com.sap.engine.frame.state.ManagementListener)
   */
  public void registerManagementListener(ManagementListener managementListener) {
    //nothing to do
  }

  /*
   * (non-Javadoc)
   *
   * @see com.sap.engine.services.configuration.ConfigurationRuntimeInterface#getConfigurationContext()
   */
  public ConfigurationContext getConfigurationContext() {
	// The check comes before the trace and the return, so an unauthorized caller gets the
	// exception and never receives the context.
	checkAuthorization(); 
    final String METHOD = "getConfigurationContext()";
    LOCATION.pathT(METHOD, "success");
    return _configurationContext;
  }
  
	// only callers in the administrators role may access the configuration context
	private void checkAuthorization() throws SecurityException {
		// Only a caller in the "administrators" role returns normally. Any other caller gets a
		// SecurityException, which is unchecked and so reaches callers of getConfigurationContext
		// without a declared throws.
		if (ConfigurationApplicationFrame.security.getAuthorizationContext().getSecurityRoleContext()
				.getSecurityRole("administrators").isCallerInRole()) {
			return;
		}
		throw new SecurityException("User is not authorized to access Configuration Manager.");
	}
}
