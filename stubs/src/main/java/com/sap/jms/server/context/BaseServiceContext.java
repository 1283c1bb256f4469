/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the services of one server instance.
 */
package com.sap.jms.server.context;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.jms.server.service.ConfigurationService;
import com.sap.jms.server.service.PersistencyService;
import com.sap.jms.server.service.RegistryService;
import com.sap.jms.server.service.RoutingService;
import com.sap.jms.server.service.impl.LogServiceImpl;

public interface BaseServiceContext {
  ApplicationServiceContext getApplicationServiceContext();
  ConfigurationService getConfigurationService();
  RegistryService getRegistryService();
  PersistencyService getPersistencyService();
  RoutingService getRoutingService();
  LogServiceImpl getLogService();
}
