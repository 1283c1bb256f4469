package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.spi.transport.CredentialAccess;

/**
 * The service provider interface of the messaging system, bound in the naming under
 * "com.sap.engine.interfaces.messaging.spi": protocols register their event handlers and create
 * credentials through it.
 */
public interface SPIAccess {

  void registerEventHandler(String protocol, EventHandler handler);

  void unregisterEventHandler(String protocol);

  CredentialAccess getCredentialAccess();
}
