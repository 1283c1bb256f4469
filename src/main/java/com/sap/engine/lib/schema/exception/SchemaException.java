package com.sap.engine.lib.schema.exception;

/**
 * Error in working with an XML schema: loading it, validating against it, or generating from it.
 */
public class SchemaException extends Exception {

  public SchemaException() {
    super();
  }

  public SchemaException(String message) {
    super(message);
  }

  public SchemaException(Throwable cause) {
    super(cause == null ? null : cause.toString(), cause);
  }

  public SchemaException(String message, Throwable cause) {
    super(message, cause);
  }

  public SchemaException(Throwable cause, String message) {
    super(message, cause);
  }

}
