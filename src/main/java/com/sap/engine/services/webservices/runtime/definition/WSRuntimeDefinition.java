package com.sap.engine.services.webservices.runtime.definition;

import com.sap.engine.services.webservices.server.deploy.descriptors.runtime.UDDIPublication;
import com.sap.engine.services.webservices.server.deploy.ws.WSDirsHandler;

import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappingRegistry;
import com.sap.tc.logging.Location;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import java.io.Serializable;

/**
 * A deployed web service as the management interface lists it: its identifier, qualified and
 * service name, location name and documentation from the web service descriptor, its endpoints,
 * the UDDI publications (those of the descriptor and those the administration GUI keeps, beside
 * an older single UDDI key) and the SLD record the GUI edits and publishes. Serializable, as it
 * crosses the remote boundary of WSManagementInterface.
 */
public class WSRuntimeDefinition implements Serializable {

  private QName wsQName;
  private String serviceName;
  private ServiceEndpointDefinition[] serviceEndpointDefinitions;
  private SLDWebService sldWebService;
  private WSIdentifier wsIdentifier;
  private String wsLocationName;
  private String wsdDocumentation;
  private String uddiKey;
  private UDDIPublication[] uddiPublications;
  private UDDIPublication[] wsdUDDIPublications;
  private transient WSDirsHandler wsDirsHandler;
  private String wsdName;
  private transient TypeMappingRegistry typeMappingRegistry;
  private transient JavaToQNameMappingRegistry javaToQNameMappingRegistry;
  private transient Location wsLocation;
  private boolean fastEJB;
  private transient byte[] wsdl;

  public WSRuntimeDefinition() {
  }

  /**
   * A web service as the deploy side builds it from its descriptor: its endpoints (each is given
   * this owner), the type mappings its messages are read and written with, and its WSDL.
   */
  public WSRuntimeDefinition(WSIdentifier wsIdentifier, QName wsQName, ServiceEndpointDefinition[] serviceEndpointDefinitions,
      TypeMappingRegistry typeMappingRegistry, JavaToQNameMappingRegistry javaToQNameMappingRegistry, Location wsLocation, byte[] wsdl) {
    this.wsIdentifier = wsIdentifier;
    this.wsQName = wsQName;
    this.serviceName = wsIdentifier.getServiceName();
    this.wsdName = wsIdentifier.getServiceName();
    this.serviceEndpointDefinitions = serviceEndpointDefinitions;
    this.typeMappingRegistry = typeMappingRegistry;
    this.javaToQNameMappingRegistry = javaToQNameMappingRegistry;
    this.wsLocation = wsLocation;
    this.wsdl = wsdl;
    for (int i = 0; i < serviceEndpointDefinitions.length; i++) {
      serviceEndpointDefinitions[i].setOwner(this);
    }
  }

  /** The web service's WSDL document, as its endpoints serve it; null when it has none. */
  public byte[] getWsdl() {
    return wsdl;
  }

  public WSIdentifier getWSIdentifier() {
    return wsIdentifier;
  }

  public QName getWsQName() {
    return wsQName;
  }

  public String getServiceName() {
    return serviceName;
  }

  public ServiceEndpointDefinition[] getServiceEndpointDefinitions() {
    return serviceEndpointDefinitions;
  }

  public SLDWebService getSLDWebService() {
    return sldWebService;
  }

  public void setSLDWebService(SLDWebService sldWebService) {
    this.sldWebService = sldWebService;
  }

  public String getWSLocationName() {
    return wsLocationName;
  }

  public String getWsdDocumentation() {
    return wsdDocumentation;
  }

  public String getUddiKey() {
    return uddiKey;
  }

  public void setUddiKey(String uddiKey) {
    this.uddiKey = uddiKey;
  }

  public UDDIPublication[] getUddiPublications() {
    return uddiPublications;
  }

  public void setUddiPublications(UDDIPublication[] uddiPublications) {
    this.uddiPublications = uddiPublications;
  }

  public UDDIPublication[] getWsdUDDIPublications() {
    return wsdUDDIPublications;
  }

  /** The web service's folders and configuration name on this node; not sent across the remote boundary. */
  public WSDirsHandler getWsDirsHandler() {
    return wsDirsHandler;
  }

  public void setWsDirsHandler(WSDirsHandler wsDirsHandler) {
    this.wsDirsHandler = wsDirsHandler;
  }

  public String getApplicationName() {
    return wsIdentifier.getApplicationName();
  }

  public String getWsdName() {
    return wsdName;
  }

  public TypeMappingRegistry getTypeMappingRegistry() {
    return typeMappingRegistry;
  }

  public JavaToQNameMappingRegistry getJavaToQNameMappingRegistry() {
    return javaToQNameMappingRegistry;
  }

  public Location getWsLocation() {
    return wsLocation;
  }

  public boolean isFastEJB() {
    return fastEJB;
  }
}
