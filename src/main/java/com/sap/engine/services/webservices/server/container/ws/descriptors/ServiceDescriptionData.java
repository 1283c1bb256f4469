/*
 * Carries a service name and its WSDL style names. An unset or empty style list reads back as the
 * single style default.
 */
package com.sap.engine.services.webservices.server.container.ws.descriptors;

public class ServiceDescriptionData {
  private String serviceName;
  private String[] wsdlStyles;


  public void setServiceName( String serviceName ) {
    this.serviceName = serviceName;
  }

  public String getServiceName() {
    return serviceName;
  }


  public void setWSDLStyles( String[] wsdlStyles ) {
    this.wsdlStyles = wsdlStyles;
  }


  /**
   * The default array is stored in the field, so later calls return that same instance.
   */
  public String[] getWSDLStyles() {
    if( wsdlStyles == null || wsdlStyles.length == 0 ) {
      wsdlStyles = new String[] {"default"};
    }
    return wsdlStyles;
  }

}
