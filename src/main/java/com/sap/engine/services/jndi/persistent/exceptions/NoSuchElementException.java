package com.sap.engine.services.jndi.persistent.exceptions;

/**
 * An enumeration of the naming service was asked for an element past its end.
 */
public class NoSuchElementException extends java.util.NoSuchElementException {

  public static final String NO_MORE_ELEMENTS_IN_ENUMERATION = "There are no more elements in the enumeration.";

  public NoSuchElementException(String message) {
    super(message);
  }
}
