/*
 * Copies the service-ref name and service interface out of a parsed service-ref element at
 * construction, so later reads need no access to the element.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.lib.descriptors.j2ee.ServiceRefType;

public class ServiceReferenceDescriptor {
    
  private String serviceRefName;
  private String serviceInterface;
    
  public ServiceReferenceDescriptor(ServiceRefType serviceRefType) {
    // Both child elements must be present here, since their values are read eagerly.
    this.serviceRefName = serviceRefType.getServiceRefName().get_value();
    this.serviceInterface = serviceRefType.getServiceInterface().get_value();
  }
    
  public String getServiceRefName() {
    return serviceRefName;
  }
    
  public String getServiceInterface() {
    return serviceInterface;
  }
    
}
