/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: the failure to render a statement as SQL text.
 */
package com.sap.sql.tree;

public class StringRepresentationFailureException extends RuntimeException {

  public StringRepresentationFailureException(String message) {
    super(message);
  }
}
