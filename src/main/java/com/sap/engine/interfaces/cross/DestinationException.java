package com.sap.engine.interfaces.cross;

import java.io.IOException;

/**
 * IOException subtype whose optional cause is kept in its own field and returned by getCause; the
 * message-only constructor leaves it null.
 */
public class DestinationException extends IOException {

  private final static long serialVersionUID = 5963076276464568786L; 
  
  private Throwable ex = null;
  public DestinationException(String message) {
    super(message);
  }

  public DestinationException(String message, Throwable cause) {
    super(message);
    ex = cause;
  }

  public Throwable getCause(){
    return ex;
  }
}
