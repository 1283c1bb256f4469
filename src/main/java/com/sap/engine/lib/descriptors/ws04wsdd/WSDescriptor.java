package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;

/**
 * One web service of the ws-deployment-descriptor, with the members its callers use: its internal
 * name, qualified name and standard namespace, its guid, the EJB it was generated from (if any),
 * its configurations and, for a service generated from a WSDL, the outside-in descriptor.
 */
public class WSDescriptor implements Serializable {

  private String webserviceInternalName;
  private QNameDescriptor webserviceName;
  private String standardNamespaceURI;
  private String guid;
  private String ejbNameTemp;
  private WSConfigurationDescriptor[] wsConfiguration = new WSConfigurationDescriptor[0];
  private OutsideInDescriptor outsideInDescriptor;

  public void setWebserviceInternalName(String webserviceInternalName) {
    this.webserviceInternalName = webserviceInternalName;
  }

  public String getWebserviceInternalName() {
    return webserviceInternalName;
  }

  public void setWebserviceName(QNameDescriptor webserviceName) {
    this.webserviceName = webserviceName;
  }

  public QNameDescriptor getWebserviceName() {
    return webserviceName;
  }

  public void setStandardNamespaceURI(String standardNamespaceURI) {
    this.standardNamespaceURI = standardNamespaceURI;
  }

  public String getStandardNamespaceURI() {
    return standardNamespaceURI;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public String getGuid() {
    return guid;
  }

  public void setEjbNameTemp(String ejbNameTemp) {
    this.ejbNameTemp = ejbNameTemp;
  }

  public String getEjbNameTemp() {
    return ejbNameTemp;
  }

  public void setWsConfiguration(WSConfigurationDescriptor[] wsConfiguration) {
    this.wsConfiguration = wsConfiguration;
  }

  public WSConfigurationDescriptor[] getWsConfiguration() {
    return wsConfiguration;
  }

  public void setOutsideInDescriptor(OutsideInDescriptor outsideInDescriptor) {
    this.outsideInDescriptor = outsideInDescriptor;
  }

  public OutsideInDescriptor getOutsideInDescriptor() {
    return outsideInDescriptor;
  }
}
