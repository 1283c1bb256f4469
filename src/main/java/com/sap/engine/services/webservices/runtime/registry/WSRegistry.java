package com.sap.engine.services.webservices.runtime.registry;

import com.sap.engine.services.webservices.exceptions.PatternKeys;
import com.sap.engine.services.webservices.exceptions.RegistryException;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;
import com.sap.engine.services.webservices.runtime.definition.WSIdentifier;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The web services started in the container, by their identifier (application, module, service
 * name). A duplicate identifier is rejected with webservices_5012, a missing one with
 * webservices_5011.
 */
public class WSRegistry {

  private Hashtable webServices = new Hashtable();

  public synchronized void registerWebService(WSRuntimeDefinition webService) throws RegistryException {
    WSIdentifier wsId = webService.getWSIdentifier();
    if (webServices.containsKey(wsId)) {
      throw new RegistryException(PatternKeys.WS_DUBLICATE_ELEMENT, new Object[]{wsId.toString()});
    }
    webServices.put(wsId, webService);
  }

  public synchronized WSRuntimeDefinition unregisterWebService(WSIdentifier wsId) throws RegistryException {
    WSRuntimeDefinition webService = (WSRuntimeDefinition) webServices.remove(wsId);
    if (webService == null) {
      throw new RegistryException(PatternKeys.NO_SUCH_WS_ELEMENT, new Object[]{String.valueOf(wsId)});
    }
    return webService;
  }

  public synchronized boolean contains(WSIdentifier wsId) {
    return webServices.containsKey(wsId);
  }

  public synchronized boolean contains(String applicationName, String serviceName) {
    return find(applicationName, serviceName) != null;
  }

  public synchronized WSRuntimeDefinition getWebService(WSIdentifier wsId) throws RegistryException {
    WSRuntimeDefinition webService = (WSRuntimeDefinition) webServices.get(wsId);
    if (webService == null) {
      throw new RegistryException(PatternKeys.NO_SUCH_WS_ELEMENT, new Object[]{String.valueOf(wsId)});
    }
    return webService;
  }

  /**
   * The web service of the application with that service name, whatever its module.
   */
  public synchronized WSRuntimeDefinition getWebService(String applicationName, String serviceName) throws RegistryException {
    WSRuntimeDefinition webService = find(applicationName, serviceName);
    if (webService == null) {
      throw new RegistryException(PatternKeys.NO_SUCH_WS_ELEMENT, new Object[]{applicationName + "/" + serviceName});
    }
    return webService;
  }

  public synchronized WSRuntimeDefinition[] getWebServices() {
    WSRuntimeDefinition[] result = new WSRuntimeDefinition[webServices.size()];
    Enumeration elements = webServices.elements();
    for (int i = 0; i < result.length; i++) {
      result[i] = (WSRuntimeDefinition) elements.nextElement();
    }
    return result;
  }

  /**
   * Empty, never null, when the application has no web service started.
   */
  public synchronized WSRuntimeDefinition[] getWebServicesByApplicationName(String applicationName) {
    Vector result = new Vector();
    Enumeration elements = webServices.elements();
    while (elements.hasMoreElements()) {
      WSRuntimeDefinition webService = (WSRuntimeDefinition) elements.nextElement();
      if (webService.getWSIdentifier().getApplicationName().equals(applicationName)) {
        result.add(webService);
      }
    }
    return (WSRuntimeDefinition[]) result.toArray(new WSRuntimeDefinition[result.size()]);
  }

  /**
   * The endpoint of a started web service that a request's entry point (the endpoint id) names.
   */
  public synchronized ServiceEndpointDefinition getServiceEndpoint(String endpointId) throws RegistryException {
    Enumeration elements = webServices.elements();
    while (elements.hasMoreElements()) {
      ServiceEndpointDefinition[] endpoints = ((WSRuntimeDefinition) elements.nextElement()).getServiceEndpointDefinitions();
      for (int i = 0; endpoints != null && i < endpoints.length; i++) {
        if (endpointId.equals(endpoints[i].getServiceEndpointId())) {
          return endpoints[i];
        }
      }
    }
    throw new RegistryException(PatternKeys.NO_SUCH_WS_ELEMENT, new Object[]{endpointId});
  }

  private WSRuntimeDefinition find(String applicationName, String serviceName) {
    Enumeration elements = webServices.elements();
    while (elements.hasMoreElements()) {
      WSRuntimeDefinition webService = (WSRuntimeDefinition) elements.nextElement();
      WSIdentifier wsId = webService.getWSIdentifier();
      if (wsId.getApplicationName().equals(applicationName) && wsId.getServiceName().equals(serviceName)) {
        return webService;
      }
    }
    return null;
  }
}
