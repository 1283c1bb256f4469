package com.sap.engine.interfaces.cross.io;

/**
 * The protocol id is none of the protocols the connection manager knows.
 */
public class ProtocolNotSupportedException extends ProtocolNotAvailabeException {

  private static final long serialVersionUID = 5130428757718436043L;

  public ProtocolNotSupportedException(String message) {
    super(message);
  }

}
