package com.sap.engine.lib.schema.regular;

import com.sap.engine.lib.schema.exception.SchemaException;

/**
 * A pattern that is not a regular expression of XML Schema.
 */
public class RegularExpressionException extends SchemaException {

  public RegularExpressionException(String message) {
    super(message);
  }
}
