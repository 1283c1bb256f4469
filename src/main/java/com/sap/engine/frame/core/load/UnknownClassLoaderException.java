/*
 * Checked exception that carries only a caller-supplied detail message.
 */
package com.sap.engine.frame.core.load;

public class UnknownClassLoaderException extends Exception {

  public UnknownClassLoaderException(String message) {
  	super(message);
  }

}
