/*
 * Checked exception for an index outside the valid entry range.
 */
package com.sap.engine.tools.library;

public class OutOfBoundsException extends Exception {
  public OutOfBoundsException() {
    super("Index out of bounds.");
  }

  public OutOfBoundsException(String msg) {
    super(msg);
  }
}
