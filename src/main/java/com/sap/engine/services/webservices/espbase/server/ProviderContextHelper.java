package com.sap.engine.services.webservices.espbase.server;

import javax.xml.namespace.QName;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.Message;
import com.sap.engine.interfaces.webservices.esp.ProviderProtocol;
import com.sap.engine.interfaces.webservices.esp.RuntimeEnvironment;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.interfaces.webservices.runtime.Transport;
import com.sap.engine.services.webservices.espbase.mappings.ImplementationLink;
import com.sap.engine.services.webservices.espbase.mappings.OperationMapping;

/**
 * The configuration context the web services runtime hands to implementation containers and
 * protocols on the provider side; implementation containers cast the context they get to it.
 */
public interface ProviderContextHelper extends ConfigurationContext {

  /**
   * The configuration fixed by deployment.
   */
  StaticConfigurationContext getStaticContext();

  /**
   * The implementation link of the called endpoint's interface mapping.
   */
  ImplementationLink getImplementationLink();

  /**
   * The transport the current request came in by; null when there is none.
   */
  Transport getTransport();

  /**
   * The context of the current call: what lives only as long as the call.
   */
  ConfigurationContext getDynamicContext();

  /**
   * The context of the current call that is kept when the call is hibernated and restored.
   */
  ConfigurationContext getPersistableContext();

  /**
   * The message of the current call: the request while it is processed, then the response.
   */
  Message getMessage() throws RuntimeProcessException;

  /**
   * The mapping of the operation that the current request calls.
   */
  OperationMapping getOperation() throws RuntimeProcessException;

  /**
   * The provider protocol of that name in the endpoint's protocol chain; null when the chain has
   * none.
   */
  ProviderProtocol getProtocol(String protocolName);

  /**
   * The runtime that processes the call (protocol registration, hibernation).
   */
  RuntimeEnvironment getEnvironment();

  /**
   * Marks a header of the request as processed, so that it is not reported as a mustUnderstand
   * header that nobody understood.
   */
  void markSOAPHeaderAsUnderstood(QName headerName);

  /**
   * Sets what kind of message the response is (a normal response, a fault, a protocol message).
   */
  void setMessageSemantic(int semantic);
}
