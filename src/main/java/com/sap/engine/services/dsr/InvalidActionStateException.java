/*
 * Final DSRException subtype; each constructor passes a message text, a message ID, or an ID plus
 * argument to the parent.
 */
package com.sap.engine.services.dsr;

public final class InvalidActionStateException extends DSRException {

  public InvalidActionStateException(String message) {
    super(message);
  }

  public InvalidActionStateException(int messageId) {
    super(messageId);
  }

  public InvalidActionStateException(int messageId, Object arg) {
    super(messageId, arg);
  }

}
