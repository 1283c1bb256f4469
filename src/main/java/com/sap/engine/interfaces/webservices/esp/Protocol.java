package com.sap.engine.interfaces.webservices.esp;

import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;

/**
 * A protocol in the chain that the web service runtime passes a message through. Each handler
 * returns an int telling the runtime how to go on.
 */
public interface Protocol {

  String getProtocolName();

  int handleRequest(ConfigurationContext context) throws ProtocolException, MessageException;

  int handleResponse(ConfigurationContext context) throws ProtocolException;

  int handleFault(ConfigurationContext context) throws ProtocolException;
}
