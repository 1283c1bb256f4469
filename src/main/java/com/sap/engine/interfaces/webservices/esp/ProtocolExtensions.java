package com.sap.engine.interfaces.webservices.esp;

import com.sap.engine.interfaces.webservices.runtime.MessageException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;

/**
 * Implemented by a protocol that also takes part after the message is deserialized and before
 * it is serialized.
 */
public interface ProtocolExtensions {

  int afterDeserialization(ConfigurationContext context) throws ProtocolException, MessageException;

  void beforeSerialization(ConfigurationContext context) throws ProtocolException;
}
