/*
 * Checked exception that carries only a message, which is passed to Exception.
 */
package com.sap.engine.tools.configuration.interfaces;

public class NoSuchComponentException  extends Exception {

  public NoSuchComponentException(String msg) {
    super(msg);
  }

}
