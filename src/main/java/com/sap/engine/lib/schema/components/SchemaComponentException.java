package com.sap.engine.lib.schema.components;

/**
 * Error in the components of a schema: one that cannot be loaded or resolved, or breaks a
 * constraint of the schema recommendation.
 */
public class SchemaComponentException extends Exception {

  public SchemaComponentException() {
    super();
  }

  public SchemaComponentException(String message) {
    super(message);
  }

  public SchemaComponentException(Throwable cause) {
    super(cause == null ? null : cause.toString(), cause);
  }

  public SchemaComponentException(String message, Throwable cause) {
    super(message, cause);
  }

}
