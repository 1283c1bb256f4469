/*
 * Stand-in for the JMS provider's server engine (in no part), over the node's embedded broker (standin.jms):
 * the services of one server instance, as they are handed in.
 */
package com.sap.jms.server.context.impl;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.jms.server.context.BaseServiceContext;
import com.sap.jms.server.service.ConfigurationService;
import com.sap.jms.server.service.PersistencyService;
import com.sap.jms.server.service.RegistryService;
import com.sap.jms.server.service.RoutingService;
import com.sap.jms.server.service.impl.ConfigurationServiceImpl;
import com.sap.jms.server.service.impl.DebugServiceImpl;
import com.sap.jms.server.service.impl.LogServiceImpl;
import com.sap.jms.server.service.impl.PersistencyServiceImpl;
import com.sap.jms.server.service.impl.RegistryServiceImpl;
import com.sap.jms.server.service.impl.RoutingServiceImpl;
import com.sap.jms.server.service.impl.SecurityServiceImpl;

public class BaseServiceContextImpl implements BaseServiceContext {
  private final ApplicationServiceContext context;
  private final ConfigurationServiceImpl configuration;
  private final LogServiceImpl log;
  private final RoutingServiceImpl routing;
  private final RegistryServiceImpl registry;
  private final PersistencyServiceImpl persistency;

  public BaseServiceContextImpl(int clusterId, ApplicationServiceContext context, Object packetFactory, ConfigurationServiceImpl configuration,
      DebugServiceImpl debug, LogServiceImpl log, RoutingServiceImpl routing, SecurityServiceImpl security, RegistryServiceImpl registry,
      PersistencyServiceImpl persistency, Object timeoutService) {
    this.context = context;
    this.configuration = configuration;
    this.log = log;
    this.routing = routing;
    this.registry = registry;
    this.persistency = persistency;
  }

  public ApplicationServiceContext getApplicationServiceContext() {
    return context;
  }

  public ConfigurationService getConfigurationService() {
    return configuration;
  }

  public RegistryService getRegistryService() {
    return registry;
  }

  public PersistencyService getPersistencyService() {
    return persistency;
  }

  public RoutingService getRoutingService() {
    return routing;
  }

  public LogServiceImpl getLogService() {
    return log;
  }
}
