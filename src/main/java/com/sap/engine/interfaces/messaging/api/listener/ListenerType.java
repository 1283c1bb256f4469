package com.sap.engine.interfaces.messaging.api.listener;

/**
 * What a listener of a connection receives.
 */
public enum ListenerType {
  MESSAGE, EXCEPTION, ACKNOWLEDGEMENT
}
