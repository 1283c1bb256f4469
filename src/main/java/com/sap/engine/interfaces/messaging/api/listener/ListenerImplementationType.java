package com.sap.engine.interfaces.messaging.api.listener;

/**
 * How a listener is reached: an object registered with the messaging system, or an enterprise
 * bean looked up by name.
 */
public enum ListenerImplementationType {
  REGISTERED_OBJECT, EJB
}
