package com.sap.engine.services.webservices.espbase.client.bindings;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.Message;

/**
 * The configuration context the web services client runtime hands to the consumer protocols of a
 * call: the configuration of the port, the service, the operation called and its message.
 */
public interface ClientConfigurationContext extends ConfigurationContext {

  /**
   * The configuration of the port, fixed when the client was deployed.
   */
  StaticConfigurationContext getStaticContext();

  /**
   * The context of the service the port belongs to.
   */
  ClientServiceContext getServiceContext();

  /**
   * The context of the current call: what lives only as long as the call.
   */
  ConfigurationContext getDynamicContext();

  /**
   * The context of the current call that is kept when the call is hibernated and restored.
   */
  ConfigurationContext getPersistableContext();

  /**
   * Puts a restored persistable context in place (after hibernation).
   */
  void setPersistableContext(ConfigurationContext context);

  /**
   * The message of the current call: the request while it is sent, then the response.
   */
  Message getMessage();

  /**
   * The Java name of the operation called.
   */
  String getOperationName();

  void setOperationName(String operationName);

  /**
   * The parameters of the operation called, in their order.
   */
  ParameterObject[] getOperationParameters();

  /**
   * The binding that sends the message of the call.
   */
  TransportBinding getTransportBinding();
}
