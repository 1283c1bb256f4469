package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;

/**
 * One configuration of a web service (its endpoint), with the members its callers use: its name,
 * the endpoint and WSDL port type names, the virtual interface and web service definition it
 * refers to, the EJB behind it, its transport binding and address, its operations' configuration
 * and the outside-in style, and the implementation link (implementation id and properties, such as the
 * class of a Java class endpoint) that the runtime hands its requests to.
 */
public class WSConfigurationDescriptor implements Serializable {

  private String configurationName;
  private QNameDescriptor serviceEndpointName;
  private QNameDescriptor wsdlPorttypeName;
  private NameDescriptor serviceEndpointViRef;
  private NameDescriptor webserviceDefinitionRef;
  private String ejbName;
  private TrBindingDescriptor transportBinding;
  private String transportAddress;
  private OperationConfigurationDescriptor[] operationConfiguration = new OperationConfigurationDescriptor[0];
  private OutsideInConfiguration outsideInConfiguration;
  private ImplLinkDescriptor implLink;

  public void setConfigurationName(String configurationName) {
    this.configurationName = configurationName;
  }

  public String getConfigurationName() {
    return configurationName;
  }

  public void setServiceEndpointName(QNameDescriptor serviceEndpointName) {
    this.serviceEndpointName = serviceEndpointName;
  }

  public QNameDescriptor getServiceEndpointName() {
    return serviceEndpointName;
  }

  public void setWsdlPorttypeName(QNameDescriptor wsdlPorttypeName) {
    this.wsdlPorttypeName = wsdlPorttypeName;
  }

  public QNameDescriptor getWsdlPorttypeName() {
    return wsdlPorttypeName;
  }

  public void setServiceEndpointViRef(NameDescriptor serviceEndpointViRef) {
    this.serviceEndpointViRef = serviceEndpointViRef;
  }

  public NameDescriptor getServiceEndpointViRef() {
    return serviceEndpointViRef;
  }

  public void setWebserviceDefinitionRef(NameDescriptor webserviceDefinitionRef) {
    this.webserviceDefinitionRef = webserviceDefinitionRef;
  }

  public NameDescriptor getWebserviceDefinitionRef() {
    return webserviceDefinitionRef;
  }

  public void setEjbName(String ejbName) {
    this.ejbName = ejbName;
  }

  public String getEjbName() {
    return ejbName;
  }

  public void setTransportBinding(TrBindingDescriptor transportBinding) {
    this.transportBinding = transportBinding;
  }

  public TrBindingDescriptor getTransportBinding() {
    return transportBinding;
  }

  public void setTransportAddress(String transportAddress) {
    this.transportAddress = transportAddress;
  }

  public String getTransportAddress() {
    return transportAddress;
  }

  public void setOperationConfiguration(OperationConfigurationDescriptor[] operationConfiguration) {
    this.operationConfiguration = operationConfiguration;
  }

  public OperationConfigurationDescriptor[] getOperationConfiguration() {
    return operationConfiguration;
  }

  public void setOutsideInConfiguration(OutsideInConfiguration outsideInConfiguration) {
    this.outsideInConfiguration = outsideInConfiguration;
  }

  public OutsideInConfiguration getOutsideInConfiguration() {
    return outsideInConfiguration;
  }

  public void setImplLink(ImplLinkDescriptor implLink) {
    this.implLink = implLink;
  }

  public ImplLinkDescriptor getImplLink() {
    return implLink;
  }
}
