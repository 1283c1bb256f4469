/*
 * Stand-in for the component version store of the software logistics tools (CVERS, outside code):
 * the deploy tools record there which components were applied to the system, when and from where.
 * No such tool records anything here, so the store holds no component.
 */
package com.sap.sl.util.cvers.api;

/** The component version store cannot be read. */
public class CVersAccessException extends Exception {

  public CVersAccessException(String message) {
    super(message);
  }
}
