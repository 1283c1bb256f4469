package com.sap.engine.interfaces.webservices.esp;

import com.sap.engine.interfaces.webservices.runtime.ProtocolException;

/**
 * Implemented by a protocol that keeps state of a call which is hibernated (persisted) and
 * restored later.
 */
public interface Hibernation {

  void beforeHibernation(ConfigurationContext context) throws ProtocolException;

  void finishMessageDeserialization(ConfigurationContext context) throws ProtocolException;

  void finishHibernation(ConfigurationContext context) throws ProtocolException;

  void afterHibernation(ConfigurationContext context) throws ProtocolException;
}
