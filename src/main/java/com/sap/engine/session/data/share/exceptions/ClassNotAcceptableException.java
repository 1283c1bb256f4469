/*
 * Checked exception whose only state is the message, passed unchanged to Exception.
 */
package com.sap.engine.session.data.share.exceptions;

public class ClassNotAcceptableException extends Exception{
  public ClassNotAcceptableException(String message) {
    super(message);
  }
}
