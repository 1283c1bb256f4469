package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * The base of the generated client stubs. A stub's operation fills the parameter fields, hands them
 * to its transport binding (startOperation), sets the operation's binding configuration, puts its
 * endpoint in it (_fillEndpoint), builds the call's context (_buildOperationContext) and calls the
 * binding with the stub's and the operation's protocols.
 *
 * The stub's configuration holds the binding configuration under "bindingConfig" and, for a call,
 * the feature configuration with the operation's own features under "featureConfig". The JAX-RPC
 * properties set on the stub configure the call: the endpoint address, the user and password of
 * the authentication feature (Basic authentication) and the session feature; any other property
 * goes into the feature configuration (so the binding finds "saxResponseHandler" and
 * "socketTimeout" there).
 */
public abstract class BaseGeneratedStub implements javax.xml.rpc.Stub {

  public static final String AUTHENTICATION_FEATURE = "http://www.sap.com/webas/630/soap/features/authentication";
  public static final String SESSION_FEATURE = "http://www.sap.com/webas/630/soap/features/session/";
  public static final String REQUEST_LOG = "requestLog";
  public static final String RESPONSE_LOG = "responseLog";

  private static final Location LOCATION = Location.getLocation(BaseGeneratedStub.class);

  protected ClientTransportBinding transportBinding;
  protected PropertyContext stubConfiguration = new PropertyContext();
  protected PropertyContext bindingConfiguration = new PropertyContext();
  protected PropertyContext featureConfiguration = new PropertyContext();
  protected ProtocolList globalProtocols = new ProtocolList();
  /** The protocols of each operation, under its name. */
  protected Hashtable localProtocols = new Hashtable();
  /** The feature configuration of each operation, under its name. */
  protected Hashtable localFeatures = new Hashtable();
  protected ServiceParam[] inputParams;
  protected ServiceParam[] outputParams;
  protected ServiceParam[] faultParams;

  private String endpoint;
  private final Hashtable properties = new Hashtable();
  private long logFrameStart;

  protected BaseGeneratedStub() {
    stubConfiguration.setSubContext("bindingConfig", bindingConfiguration);
    stubConfiguration.setSubContext("featureConfig", featureConfiguration);
  }

  public void _setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  public String _getEndpoint() {
    return endpoint;
  }

  /**
   * Puts the stub's endpoint into an operation's binding configuration ("endpointUrl").
   */
  protected void _fillEndpoint(PropertyContext context) {
    context.setProperty("endpointUrl", endpoint);
  }

  /**
   * The stub's own feature configuration, from which each call's is made.
   */
  public PropertyContext _getGlobalFeatureConfig() {
    return featureConfiguration;
  }

  public void _setTransportBinding(ClientTransportBinding transport) {
    this.transportBinding = transport;
  }

  public ClientTransportBinding _getTransportBinding() {
    return transportBinding;
  }

  /**
   * Makes the feature configuration of a call of this operation: the stub's features with the
   * operation's own over them. The feature contexts are shared, so what a protocol keeps in one
   * (a session's cookies) stays for the next call.
   */
  protected void _buildOperationContext(String operationName, ClientTransportBinding binding) {
    PropertyContext features = new PropertyContext();
    copy(featureConfiguration, features);
    PropertyContext local = (PropertyContext) localFeatures.get(operationName);
    if (local != null) {
      copy(local, features);
    }
    stubConfiguration.setSubContext("bindingConfig", bindingConfiguration);
    stubConfiguration.setSubContext("featureConfig", features);
  }

  private static void copy(PropertyContext from, PropertyContext to) {
    Enumeration keys = from.getProperyKeys();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      to.setProperty(key, from.getProperty(key));
    }
    keys = from.getSubcontextKeys();
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      to.setSubContext(key, from.getSubContext(key));
    }
  }

  /**
   * The protocols of this operation (an empty list when it has none of its own).
   */
  protected ProtocolList _getOperationProtocols(String operationName) {
    ProtocolList result = (ProtocolList) localProtocols.get(operationName);
    return result == null ? new ProtocolList() : result;
  }

  protected void _beginLogFrame() {
    logFrameStart = System.currentTimeMillis();
  }

  protected void _endLogFrame(String operationName) {
    if (LOCATION.beDebug()) {
      LOCATION.debugT("Operation " + operationName + " of " + getClass().getName() + " at " + endpoint + " took "
          + (System.currentTimeMillis() - logFrameStart) + " ms");
    }
  }

  /**
   * Starts logging the calls of this stub: the transport binding writes each request and each
   * response message to the given streams (a null stream logs nothing in that direction).
   */
  public void _startLogging(java.io.OutputStream requestLog, java.io.OutputStream responseLog) {
    featureConfiguration.setProperty(REQUEST_LOG, requestLog);
    featureConfiguration.setProperty(RESPONSE_LOG, responseLog);
  }

  /**
   * Stops the logging started by _startLogging.
   */
  public void _stopLogging() {
    featureConfiguration.clearProperty(REQUEST_LOG);
    featureConfiguration.clearProperty(RESPONSE_LOG);
  }

  public void _setProperty(String name, Object value) {
    if (value == null) {
      properties.remove(name);
    } else {
      properties.put(name, value);
    }
    if (ENDPOINT_ADDRESS_PROPERTY.equals(name)) {
      _setEndpoint((String) value);
    } else if (USERNAME_PROPERTY.equals(name)) {
      PropertyContext authentication = featureConfiguration.getSubContext(AUTHENTICATION_FEATURE);
      authentication.setProperty("AuthenticationCredentialUser", value);
      authentication.setProperty("AuthenticationMethod", "BasicAuth");
    } else if (PASSWORD_PROPERTY.equals(name)) {
      featureConfiguration.getSubContext(AUTHENTICATION_FEATURE).setProperty("AuthenticationCredentialPassword", value);
    } else if (SESSION_MAINTAIN_PROPERTY.equals(name)) {
      featureConfiguration.getSubContext(SESSION_FEATURE).setProperty("maintainSession", Boolean.TRUE.equals(value) ? "yes" : "no");
    } else {
      featureConfiguration.setProperty(name, value);
    }
  }

  public Object _getProperty(String name) {
    if (ENDPOINT_ADDRESS_PROPERTY.equals(name)) {
      return endpoint;
    }
    return properties.get(name);
  }

  public Iterator _getPropertyNames() {
    return properties.keySet().iterator();
  }
}
