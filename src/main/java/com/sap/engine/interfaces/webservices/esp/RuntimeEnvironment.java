package com.sap.engine.interfaces.webservices.esp;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The web service runtime as protocols see it: it takes the provider protocols that extensions
 * register, and hibernates the persistable context of a call to a stream, restores it and
 * restarts the call.
 */
public interface RuntimeEnvironment {

  /** Adds a provider protocol under its name. */
  void registerProviderProtocol(ProviderProtocol protocol) throws Exception;

  void unregisterProviderProtocol(String protocolName) throws Exception;

  void hibernate(ConfigurationContext context, OutputStream output) throws HibernationEnvironmentException;

  ConfigurationContext restore(InputStream input) throws HibernationEnvironmentException;

  void restart(ConfigurationContext context) throws HibernationEnvironmentException;

  /** Sends the message one way (no response is waited for) to the endpoint URL, with that action. */
  void sendMessageOneWay(String endpointURL, Message message, String action) throws Exception;
}
