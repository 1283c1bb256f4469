/*
 * Unchecked IllegalArgumentException subtype that carries only a caller-supplied message.
 */
package com.sap.engine.services.security.server.jaas.cclm;

public class InvalidOptionsException extends IllegalArgumentException{
  public InvalidOptionsException(String msg) {
    super(msg);
  }
}
