package com.sap.s2x.validation;

/**
 * Thrown when an S2X document or a text fails a validation (unknown entities or tags, text not
 * mappable into the language's code page, empty text ...); the message says why.
 */
public class ValidationException extends Exception {

  public ValidationException(String message) {
    super(message);
  }
}
