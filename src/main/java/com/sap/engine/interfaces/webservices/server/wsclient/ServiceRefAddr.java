package com.sap.engine.interfaces.webservices.server.wsclient;

import javax.naming.RefAddr;

/**
 * The address, in a naming reference, of a web service client reference of a component: the
 * application, the kind and module of the component, the component, the reference name and the
 * service interface. Its content is the address itself.
 */
public class ServiceRefAddr extends RefAddr {

  public static final String TYPE = "ServiceRefAddr";

  private final String applicationName;
  private final String componentType;
  private final String moduleName;
  private final String componentName;
  private final String serviceRefName;
  private final Class serviceInterface;

  public ServiceRefAddr(String applicationName, String componentType, String moduleName, String componentName,
      String serviceRefName, Class serviceInterface) {
    super(TYPE);
    this.applicationName = applicationName;
    this.componentType = componentType;
    this.moduleName = moduleName;
    this.componentName = componentName;
    this.serviceRefName = serviceRefName;
    this.serviceInterface = serviceInterface;
  }

  public Object getContent() {
    return this;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public String getComponentType() {
    return componentType;
  }

  public String getModuleName() {
    return moduleName;
  }

  public String getComponentName() {
    return componentName;
  }

  public String getServiceRefName() {
    return serviceRefName;
  }

  public Class getServiceInterface() {
    return serviceInterface;
  }
}
