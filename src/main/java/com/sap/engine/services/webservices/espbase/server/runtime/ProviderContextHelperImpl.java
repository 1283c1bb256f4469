package com.sap.engine.services.webservices.espbase.server.runtime;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.Message;
import com.sap.engine.interfaces.webservices.esp.ProviderProtocol;
import com.sap.engine.interfaces.webservices.esp.RuntimeEnvironment;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.interfaces.webservices.runtime.Transport;
import com.sap.engine.services.webservices.espbase.ConfigurationContextImpl;
import com.sap.engine.services.webservices.espbase.mappings.ImplementationLink;
import com.sap.engine.services.webservices.espbase.mappings.OperationMapping;
import com.sap.engine.services.webservices.espbase.server.ProviderContextHelper;
import com.sap.engine.services.webservices.espbase.server.StaticConfigurationContext;

/**
 * The context of one call to a web service endpoint, as the provider runtime fills it for the
 * protocols of the call: the endpoint's static configuration, the transport, the dynamic and
 * persistable contexts, the message and the operation called, the registered protocols. It also
 * records the SOAP headers a protocol understood and the semantic of the message.
 */
public class ProviderContextHelperImpl extends ConfigurationContextImpl implements ProviderContextHelper {

  public static final String DYNAMIC_CONTEXT_NAME = "DynamicContext";
  public static final String PERSISTABLE_CONTEXT_NAME = "PersistableContext";

  private StaticConfigurationContext staticContext;
  private ImplementationLink implementationLink;
  private Transport transport;
  private ConfigurationContext dynamicContext = new ConfigurationContextImpl(DYNAMIC_CONTEXT_NAME, this, DYNAMIC_MODE);
  private ConfigurationContext persistableContext = new ConfigurationContextImpl(PERSISTABLE_CONTEXT_NAME, this, PERSISTABLE_MODE);
  private Message message;
  private OperationMapping operation;
  private RuntimeEnvironment environment;
  private RuntimeProcessingEnvironment processingEnvironment;
  private final Set understoodHeaders = new HashSet();
  private int messageSemantic;
  private boolean restartedAfterHibernation;

  public ProviderContextHelperImpl() {
    super("ProviderContext", null, DYNAMIC_MODE);
  }

  public StaticConfigurationContext getStaticContext() {
    return staticContext;
  }

  public void setStaticContext(StaticConfigurationContext staticContext) {
    this.staticContext = staticContext;
  }

  public ImplementationLink getImplementationLink() {
    return implementationLink;
  }

  public void setImplementationLink(ImplementationLink implementationLink) {
    this.implementationLink = implementationLink;
  }

  public Transport getTransport() {
    return transport;
  }

  public void setTransport(Transport transport) {
    this.transport = transport;
  }

  public ConfigurationContext getDynamicContext() {
    return dynamicContext;
  }

  public ConfigurationContext getPersistableContext() {
    return persistableContext;
  }

  /**
   * Puts a restored persistable context in place; the call is then one restarted after
   * hibernation.
   */
  public void setPersistableContext(ConfigurationContext persistableContext) {
    this.persistableContext = persistableContext;
    this.restartedAfterHibernation = true;
  }

  public boolean isRestartedAfterHibernation() {
    return restartedAfterHibernation;
  }

  public Message getMessage() throws RuntimeProcessException {
    return message;
  }

  public void setMessage(Message message) {
    this.message = message;
  }

  public OperationMapping getOperation() throws RuntimeProcessException {
    return operation;
  }

  public void setOperation(OperationMapping operation) {
    this.operation = operation;
  }

  /**
   * The protocol of that name among those registered with the processing environment; null when
   * there is none.
   */
  public ProviderProtocol getProtocol(String protocolName) {
    if (processingEnvironment == null) {
      return null;
    }
    Map protocols = processingEnvironment.getRegisteredProtocols();
    return (protocols == null) ? null : (ProviderProtocol) protocols.get(protocolName);
  }

  public void setProcessingEnvironment(RuntimeProcessingEnvironment processingEnvironment) {
    this.processingEnvironment = processingEnvironment;
  }

  public RuntimeEnvironment getEnvironment() {
    return environment;
  }

  public void setEnvironment(RuntimeEnvironment environment) {
    this.environment = environment;
  }

  public void markSOAPHeaderAsUnderstood(QName headerName) {
    understoodHeaders.add(headerName);
  }

  /**
   * The names of the SOAP headers the protocols of the call understood.
   */
  public Set getUnderstoodHeaders() {
    return understoodHeaders;
  }

  public void setMessageSemantic(int semantic) {
    this.messageSemantic = semantic;
  }

  public int getMessageSemantic() {
    return messageSemantic;
  }
}
