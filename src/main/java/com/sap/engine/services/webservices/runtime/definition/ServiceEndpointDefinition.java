package com.sap.engine.services.webservices.runtime.definition;

import com.sap.engine.interfaces.webservices.runtime.Config;
import com.sap.engine.interfaces.webservices.runtime.ImplLink;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.services.webservices.runtime.registry.OperationMappingRegistry;

import java.io.Serializable;
import java.util.Hashtable;

import javax.xml.namespace.QName;

/**
 * One endpoint of a web service's runtime definition, known by its endpoint id (the path under
 * which the server publishes it) and its qualified name (the port's name). The management
 * interface receives it to build the schema to Java mapping, so it is Serializable.
 */
public class ServiceEndpointDefinition implements Serializable {

  private String serviceEndpointId;
  private QName serviceEndpointQualifiedName;
  private transient WSRuntimeDefinition owner;
  private String configurationName;
  private String vInterfaceName;
  private transient ImplLink implLink;
  private transient OperationDefinition[] operations;
  private transient OperationMappingRegistry operationMappingRegistry;
  private String transportBindingId;
  private transient Config trBindingConfig;
  private String[] orderedProtocolIDs;
  private transient Hashtable protocolIDFeatureMappings = new Hashtable();

  public ServiceEndpointDefinition() {
  }

  /**
   * An endpoint as the deploy side builds it: published at its endpoint id (the transport
   * address), through the transport binding with its configuration, its requests handed to the
   * implementation link, with no protocols.
   */
  public ServiceEndpointDefinition(String serviceEndpointId, QName serviceEndpointQualifiedName, String configurationName,
      ImplLink implLink, OperationDefinition[] operations, OperationMappingRegistry operationMappingRegistry,
      String transportBindingId, Config trBindingConfig) {
    this.serviceEndpointId = serviceEndpointId;
    this.serviceEndpointQualifiedName = serviceEndpointQualifiedName;
    this.configurationName = configurationName;
    this.implLink = implLink;
    this.operations = operations;
    this.operationMappingRegistry = operationMappingRegistry;
    this.transportBindingId = transportBindingId;
    this.trBindingConfig = trBindingConfig;
    this.orderedProtocolIDs = new String[0];
  }

  public void setOwner(WSRuntimeDefinition owner) {
    this.owner = owner;
  }

  public String getServiceEndpointId() {
    return serviceEndpointId;
  }

  public QName getServiceEndpointQualifiedName() {
    return serviceEndpointQualifiedName;
  }

  public WSRuntimeDefinition getOwner() {
    return owner;
  }

  public String getConfigurationName() {
    return configurationName;
  }

  public String getvInterfaceName() {
    return vInterfaceName;
  }

  public ImplLink getImplLink() {
    return implLink;
  }

  public OperationDefinition[] getOperations() {
    return operations;
  }

  public OperationMappingRegistry getOperationMappingRegistry() {
    return operationMappingRegistry;
  }

  public String getTransportBindingId() {
    return transportBindingId;
  }

  public Config getTrBindingConfig() {
    return trBindingConfig;
  }

  /**
   * The ids of the endpoint's protocols in the order a request passes them.
   */
  public String[] getOrderedProtocolIDs() {
    return orderedProtocolIDs;
  }

  /**
   * The features configured for each protocol (Feature[]), by protocol id.
   */
  public Hashtable getProtocolIDFeatureMappings() {
    return protocolIDFeatureMappings;
  }

  /**
   * Whether the web service's consumers call its bean through the local interface.
   */
  public boolean isFastEJB() {
    return owner.isFastEJB();
  }
}
