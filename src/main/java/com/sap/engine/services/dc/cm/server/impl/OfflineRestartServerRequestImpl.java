/*
 * Immutable offline restart request. It holds the configuration handler factory and the
 * operating-system user name and password it was built with, and returns them unchanged. Its
 * accept sends it to the visitor overload for offline restart requests.
 */
package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.server.OfflineRestartServerRequest;
import com.sap.engine.services.dc.cm.server.RequestVisitor;

final class OfflineRestartServerRequestImpl implements OfflineRestartServerRequest {
  
  private final ConfigurationHandlerFactory configurationHandlerFactory;

  private final String osUserName;
  
  private final String osUserPass;
  
  OfflineRestartServerRequestImpl(ConfigurationHandlerFactory configurationHandlerFactory,
 String osUserName, String osUserPass) {
    this.configurationHandlerFactory = configurationHandlerFactory;
    this.osUserName = osUserName;
    this.osUserPass = osUserPass;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.ServerServiceRequest#accept(com.sap.engine.services.dc.cm.server.RequestVisitor)
   */
  public void accept(RequestVisitor visitor) {
    // Overload resolution on the static type of this selects visit(OfflineRestartServerRequest).
    // The visitor therefore handles it as an offline restart, not as any other request kind.
    visitor.visit(this);
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.OfflineRestartServerRequest#getConfigurationHandlerFactory()
   */
  public ConfigurationHandlerFactory getConfigurationHandlerFactory() {
    return configurationHandlerFactory;
  }
   
  public String getOsUserName(){
    return osUserName;
  }
  
  public String getOsUserPass(){
    return osUserPass;
  }

}
