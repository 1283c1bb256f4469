package com.sap.engine.interfaces.messaging.api.listener;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

/**
 * A listener registered for a connection: its type, its name and how it is reached.
 */
public interface ListenerInfo {

  String getConnectionName();

  String getListenerName();

  ListenerType getListenerType();

  ListenerImplementationType getListenerImplementationType();

  /** The listener object (the registered object or the bean looked up by name). */
  MSListener getListenerImplementation() throws MessagingException;
}
