package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.listener.ListenerInfo;
import com.sap.engine.interfaces.messaging.api.listener.ListenerType;
import com.sap.engine.interfaces.messaging.api.listener.MSListener;
import com.sap.engine.interfaces.messaging.spi.transport.CredentialAccess;

import java.util.List;

/**
 * The service provider interface of the messaging system, bound in the naming under
 * "com.sap.engine.interfaces.messaging.spi": protocols register their event handlers and create
 * credentials through it, and register connections with the listeners that receive their messages.
 */
public interface SPIAccess {

  void registerEventHandler(String protocol, EventHandler handler);

  void unregisterEventHandler(String protocol);

  CredentialAccess getCredentialAccess();

  void registerConnection(String connectionDefinition, List<ListenerInfo> listenerInfos) throws MessagingException;

  ListenerInfo createListenerInfo(String connectionName, ListenerType listenerType, String listenerName, MSListener listenerImpl) throws MessagingException;
}
