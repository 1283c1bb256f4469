package com.sap.engine.services.webservices.espbase.client.bindings.impl;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.Message;
import com.sap.engine.services.webservices.espbase.ConfigurationContextImpl;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientServiceContext;
import com.sap.engine.services.webservices.espbase.client.bindings.ParameterObject;
import com.sap.engine.services.webservices.espbase.client.bindings.StaticConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.TransportBinding;

/**
 * The configuration context of a client port, as the client runtime builds it for the port's
 * calls: the port's static context and its service's context, the dynamic context of the current
 * call and the persistable context kept across hibernation, the operation called with its
 * parameters, and the binding that sends the message. The message of the call is the context's
 * property "Message".
 */
public class ClientConfigurationContextImpl extends ConfigurationContextImpl implements ClientConfigurationContext {

  public static final String MESSAGE_PROPERTY = "Message";

  private final StaticConfigurationContext staticContext;
  private final ClientServiceContext serviceContext;
  private final ConfigurationContext dynamicContext;
  private ConfigurationContext persistableContext;
  private String operationName;
  private ParameterObject[] operationParameters;
  private TransportBinding transportBinding;

  public ClientConfigurationContextImpl(String name, StaticConfigurationContext staticContext,
      ClientServiceContext serviceContext, TransportBinding transportBinding) {
    super(name, null, DYNAMIC_MODE);
    this.staticContext = staticContext;
    this.serviceContext = serviceContext;
    this.transportBinding = transportBinding;
    this.dynamicContext = new ConfigurationContextImpl("DynamicConfig", this, DYNAMIC_MODE);
    this.persistableContext = new ConfigurationContextImpl("PersistableConfig", this, PERSISTABLE_MODE);
  }

  public StaticConfigurationContext getStaticContext() {
    return staticContext;
  }

  public ClientServiceContext getServiceContext() {
    return serviceContext;
  }

  public ConfigurationContext getDynamicContext() {
    return dynamicContext;
  }

  public ConfigurationContext getPersistableContext() {
    return persistableContext;
  }

  public void setPersistableContext(ConfigurationContext context) {
    this.persistableContext = context;
  }

  public Message getMessage() {
    return (Message) getProperty(MESSAGE_PROPERTY);
  }

  public String getOperationName() {
    return operationName;
  }

  public void setOperationName(String operationName) {
    this.operationName = operationName;
  }

  public ParameterObject[] getOperationParameters() {
    return operationParameters;
  }

  public void setOperationParameters(ParameterObject[] operationParameters) {
    this.operationParameters = operationParameters;
  }

  public TransportBinding getTransportBinding() {
    return transportBinding;
  }
}
