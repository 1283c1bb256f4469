package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.exception.SchemaException;

/**
 * Validation cannot go on: the instance or a value met during validation cannot be assessed.
 */
public class SchemaValidationException extends SchemaException {

  public SchemaValidationException() {
    super();
  }

  public SchemaValidationException(String message) {
    super(message);
  }

  public SchemaValidationException(Throwable cause) {
    super(cause);
  }
}
