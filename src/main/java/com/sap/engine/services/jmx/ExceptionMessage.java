/*
 * Response message whose data-carrying constructors pass true to the parent; the throwable form
 * uses type 1.
 */
package com.sap.engine.services.jmx;

public class ExceptionMessage extends ResponseMessage {

  public ExceptionMessage() {
  }

  public ExceptionMessage(Throwable cause) {
    super(cause, (byte) 1, true);
  }

  public ExceptionMessage(Object data, byte type) {
    super(data, type, true);
  }
}
