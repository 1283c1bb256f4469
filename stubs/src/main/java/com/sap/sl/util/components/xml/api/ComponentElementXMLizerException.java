/*
 * Stand-in for the software logistics component model (com.sap.sl.util.components), outside code:
 * a component element's XML that cannot be read.
 */
package com.sap.sl.util.components.xml.api;

public class ComponentElementXMLizerException extends Exception {

  public ComponentElementXMLizerException(String message, Throwable cause) {
    super(message, cause);
  }
}
