package com.sap.engine.interfaces.webservices.runtime;

/**
 * A message as the transport binding reads and writes it.
 */
public interface RawMessage {
}
