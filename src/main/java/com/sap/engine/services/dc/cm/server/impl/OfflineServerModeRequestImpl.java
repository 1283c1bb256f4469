/*
 * Immutable offline server mode request. It wraps one configuration handler factory and, on
 * accept, hands itself to the visitor overload for offline server mode requests.
 */
package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.server.OfflineServerModeRequest;
import com.sap.engine.services.dc.cm.server.RequestVisitor;

final class OfflineServerModeRequestImpl implements OfflineServerModeRequest {
  
  private final ConfigurationHandlerFactory configurationHandlerFactory;

  OfflineServerModeRequestImpl(
      ConfigurationHandlerFactory configurationHandlerFactory) {
    this.configurationHandlerFactory = configurationHandlerFactory;
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.ServerServiceRequest#accept(com.sap.engine.services.dc.cm.server.RequestVisitor)
   */
  public void accept(RequestVisitor visitor) {
    // The static type of this selects the visit(OfflineServerModeRequest) overload. That makes the
    // offline mode case distinct from the online ServerModeRequest.
    visitor.visit(this);
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.server.OfflineServerModeRequest#getConfigurationHandlerFactory()
   */
  public ConfigurationHandlerFactory getConfigurationHandlerFactory() {
    return configurationHandlerFactory;
  }

}
