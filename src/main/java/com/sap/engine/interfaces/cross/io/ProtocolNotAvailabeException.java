package com.sap.engine.interfaces.cross.io;

import java.io.IOException;

/**
 * No connection provider is registered for the protocol.
 */
public class ProtocolNotAvailabeException extends IOException {

  private static final long serialVersionUID = -3279120526893574180L;

  public ProtocolNotAvailabeException(String message) {
    super(message);
  }

}
