/*
 * Holds the per-request state of a web service call: transport, binding, operation, session data,
 * registries, names, monitoring and timing. It exposes that state through RuntimeContext. Code in
 * the same package fills the package-visible fields directly, and the getters mostly return them
 * unchanged. getOperation resolves the operation lazily from the binding's message keys and caches
 * it. clear nulls the references, restores the session timeout and empties the collections so one
 * instance can serve another request.
 */
package com.sap.engine.services.webservices.runtime;

import com.sap.engine.interfaces.webservices.runtime.ImplLink;
import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappingRegistry;
import com.sap.engine.interfaces.webservices.runtime.Key;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.interfaces.webservices.runtime.OperationNotFoundException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolChain;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;
import com.sap.engine.interfaces.webservices.runtime.Transport;
import com.sap.engine.interfaces.webservices.runtime.TransportBinding;
import com.sap.engine.interfaces.webservices.runtime.TransportBindingException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.exceptions.accessors.ServerResourceAccessor;
import com.sap.engine.services.webservices.runtime.component.ImplementationContainerManager;
import com.sap.engine.services.webservices.runtime.interfaces.RuntimeTransportBinding;
import com.sap.engine.services.webservices.runtime.monitor.WSRequest;
import com.sap.engine.services.webservices.runtime.registry.OperationMappingRegistry;
import com.sap.exception.BaseRuntimeException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;

import javax.xml.rpc.encoding.TypeMappingRegistry;

final class RuntimeContextImpl implements RuntimeContext {

  Hashtable metaData;
  Properties environmentProperties;
  RuntimeTransportBinding transportBinding;
  OperationDefinition operation;
  Transport transport;
  ProtocolChainImpl protocolChain;
  String sessionID;
  /**
   * -1 stands for no timeout set; clear restores it.
   */
  int sessionTimeout = -1;
  ImplementationContainerManager instanceManager;
  String securityPolicy;
  String applicationName;
  TypeMappingRegistry typeMappingRegistry;
  JavaToQNameMappingRegistry javaToQNameMappingRegistry;
  OperationMappingRegistry operationRegistry;
  ImplLink implementationLink;
  Location wsLocation;
  String wsdName;
  String viName;
  String configurationName;
  String webServiceName;
  
  WSRequest requestMonitor;
  OperationDefinition[] endpointOperations;
  
  /**
   * Created once in the constructor and only emptied by clear, never replaced.
   */
  ArrayList appResponseHeaders;
  /**
   * When true, OneWayProcessor takes timestamps and reports the duration of each phase.
   */
  boolean beMeasured;
  /**
   * Start timestamp of pre-processing and the first point of the measured deltas; this class never
   * sets it.
   */
  long prePrcssStart;

  /**
   * The three collections are created here once; clear only empties them.
   */
  RuntimeContextImpl() {
    environmentProperties = new Properties();
    appResponseHeaders = new ArrayList();
    metaData = new Hashtable();
  }

  /**
   * Chains to the no-argument constructor so the collections exist before the binding is set.
   */
  RuntimeContextImpl(RuntimeTransportBinding trb) {
    this();
    this.transportBinding = trb;
  }

  public String getTargetApplicationName() {
    return applicationName;
  }

  public ImplLink getImplementationLink() {
    return implementationLink;
  }

  public void setSessionID(String id) {
    // Null is rejected with a localized runtime exception whose arguments are the field label and
    // the null value.
    if (id == null) {
      throw new BaseRuntimeException(new LocalizableTextFormatter(ServerResourceAccessor.getResourceAccessor(), "webservices_2017", new Object[]{"ID", id})); //$NON-NLS-1$ //$NON-NLS-2$
    }
    this.sessionID = id;
  }

  public String getSessionID() {
    return sessionID;
  }

  /**
   * Delegates to instanceManager, which clear sets to null, so this needs a context that is filled
   * for a request.
   */
  public void invalidateSession(String sessionID) {
    this.instanceManager.invalidateSession(this, sessionID);
  }

  public String getSecurityPolicy() {
    return securityPolicy;
  }

  public Hashtable getMetaData() {
    return metaData;
  }

  public void setSessionTimeout(int seconds) {
    this.sessionTimeout = seconds;
  }

  public int getSessionTimeout() {
    return this.sessionTimeout;
  }

  public TransportBinding getRuntimeTransportBinding() {
    return transportBinding;
  }

  public Properties getEnvironment() {
    return environmentProperties;
  }

  public Transport getTransport() {
    return transport;
  }

  /**
   * Requires exactly one matching definition. With zero or, say, 2 matches it builds "Found 2
   * operation definitions using keys: ...", traces it with the registry at severity 200 and
   * throws. A single match is cached until clear.
   */
  public OperationDefinition getOperation() throws TransportBindingException, OperationNotFoundException {
    if(operation != null) {
      return operation;
    }
    Key[] keys = transportBinding.getMessageKeys();
    java.util.ArrayList operations = operationRegistry.getOperations(keys);
    if (operations.size() != 1) {
      String opSize = Integer.toString(operations.size());
      String keysArray = kyesToString(keys);
      OperationNotFoundException e = new OperationNotFoundException("Found " + opSize + " operation definitions using keys: " + keysArray); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      Location loc = getLogLocation();
      loc.logT(200, "RuntimeContext [getOperation()]", "[OperationRegistry: " + operationRegistry + "]"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      LoggingHelper.traceThrowable(200, loc, "RuntimeContext [getOperation()]", e); //$NON-NLS-1$
      throw e;
    }
    operation = (OperationDefinition)operations.get(0);
    return operation;
  }

  public ProtocolChain getProtocolChain() {
    return this.protocolChain;
  }

  public TypeMappingRegistry getTypeMappingRegistry() {
    return typeMappingRegistry;
  }

  public JavaToQNameMappingRegistry getJavaToQNameRegistry() {
    return javaToQNameMappingRegistry;
  }

  public String getWSDName() {
    return this.wsdName;
  }
  public String getVIName() {
    return this.viName;
  }

  /**
   * The location is fetched lazily. Because clear nulls it, the next request looks it up again.
   */
  public Location getLogLocation() {
    if(this.wsLocation == null) {
      this.wsLocation = Location.getLocation(WSLogging.RUNTIME_LOCATION);
    }
    return this.wsLocation;
  }

  public String getConfigurationName() {
    return configurationName;
  }

  public String getWebServiceName() {
    return webServiceName;
  }

  public OperationDefinition[] listEndpointOperations() {
    return endpointOperations;
  }

  /**
   * The collections are emptied rather than recreated, so the constructor's instances stay in use.
   */
  public void clear() {
        
    transportBinding = null;
    operationRegistry = null;
    implementationLink = null;
    operation = null;
    sessionID = null;
    environmentProperties.clear();
    metaData.clear();
    sessionTimeout = -1;
    securityPolicy = null;
    instanceManager = null;
    typeMappingRegistry = null;
    javaToQNameMappingRegistry = null;
    wsLocation = null;
    wsdName = null;
    viName = null;
    transport = null;
    applicationName = null;
    protocolChain = null;
    configurationName = null;
    webServiceName = null;
    requestMonitor = null;
    endpointOperations = null;
    beMeasured = false;
    appResponseHeaders.clear();
  }

  void setProtocolChain(ProtocolChainImpl protocolChain) {
    this.protocolChain = protocolChain;
  }

  /**
   * Each key is followed by "; ", so two keys give "k1; k2; ". A null array returns null, which
   * string concatenation in getOperation prints as "null".
   */
  private String kyesToString(Key[] keys) {
    if (keys == null) {
      return null;
    }
    StringBuffer result = new StringBuffer();
    for(int i = 0; i < keys.length; i++) {
      result.append(keys[i].toString()).append("; "); //$NON-NLS-1$
    }
    return result.toString();
  }

}
