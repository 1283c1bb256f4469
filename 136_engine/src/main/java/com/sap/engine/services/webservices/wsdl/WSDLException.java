package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.util.NestedException;

/**
 * This exception is thrown whenever any WSDL exception occur.
 *
 */

public class WSDLException extends NestedException {

  /**
   * Constructs a new WSDLException 
   */
  public WSDLException() {
    super();
  }

  /**
   * Constructs a new WSDLException with a message string
   *
   * @param message  a description of the exception
   */
  public WSDLException(String message) {
    super(message);
  }

  /**
   * Constructs a new WSDLException initialized by another exception
   *
   * @param nested  nested exception
   */
  public WSDLException(Exception nested) {
    super(nested);
  }

  /**
   * Constructs a new WSDLException with a message string initialized by another exception
   *
   * @param message  a description of the exception
   * @param nested   nested exception
   */
  public WSDLException(String message, Exception nested) {
    super(message, nested);
  }

}
