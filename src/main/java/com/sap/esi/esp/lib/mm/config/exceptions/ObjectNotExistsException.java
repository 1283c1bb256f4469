/*
 * Technical exception carrying only a message, resolved through the shared ESP resource accessor.
 */
package com.sap.esi.esp.lib.mm.config.exceptions;

public class ObjectNotExistsException extends TechnicalException {
  static final long serialVersionUID = 3005005490220729319L;

  public ObjectNotExistsException(final String message) {
    super(message);
  }

}
