/*
 * Adds four web-services descriptor registries to the configuration and mapping registries of the
 * base application context. Each getter builds its registry on its first call and returns that
 * same instance afterwards. Code that fills a registry and code that later reads it therefore
 * share state through one context object.
 */
package com.sap.engine.services.webservices.server.container.ws.descriptors;

import com.sap.engine.services.webservices.server.container.descriptors.ApplicationDescriptorContext;

/**
 * One instance per application is kept in WebServicesDescriptorContext, keyed by application name.
 */
public class WSApplicationDescriptorContext extends ApplicationDescriptorContext {
  
  private WebServicesJ2EEEngineDescriptorRegistry webServicesJ2EEEngineDescriptorRegistry;
  private ServiceDescriptorRegistry serviceDescriptorRegistry;
  private WebServicesJ2EEEngineExtDescriptorRegistry webServicesJ2EEEngineExtDescriptorRegistry;
  private ServiceExtDescriptorRegistry serviceExtDescriptorRegistry;
  
  
  /**
   * Unlike the getters of WebServicesDescriptorContext, this getter is not synchronized. It is
   * guaranteed to hand out a single instance only when its first call is not made by two threads
   * at once.
   */
  public WebServicesJ2EEEngineDescriptorRegistry getWebServicesJ2EEEngineDescriptorRegistry() {
    if( webServicesJ2EEEngineDescriptorRegistry == null ) {
      webServicesJ2EEEngineDescriptorRegistry = new WebServicesJ2EEEngineDescriptorRegistry();
    }
    return webServicesJ2EEEngineDescriptorRegistry;
  }

  
  public ServiceDescriptorRegistry getServiceDescriptorRegistry() {
    if( serviceDescriptorRegistry == null ) {
      serviceDescriptorRegistry = new ServiceDescriptorRegistry();
    }
    return serviceDescriptorRegistry;
  }

  
  public WebServicesJ2EEEngineExtDescriptorRegistry getWebServicesJ2EEEngineExtDescriptorRegistry() {
    if( webServicesJ2EEEngineExtDescriptorRegistry == null ) {
      webServicesJ2EEEngineExtDescriptorRegistry = new WebServicesJ2EEEngineExtDescriptorRegistry();
    }
    return webServicesJ2EEEngineExtDescriptorRegistry;
  }


  public ServiceExtDescriptorRegistry getServiceExtDescriptorRegistry() {
    if( serviceExtDescriptorRegistry == null ) {
      serviceExtDescriptorRegistry = new ServiceExtDescriptorRegistry();
    }
    return serviceExtDescriptorRegistry;
  }

}
