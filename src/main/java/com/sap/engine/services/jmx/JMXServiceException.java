/*
 * Checked exception for the JMX service, carrying only an optional message.
 */
package com.sap.engine.services.jmx;

public class JMXServiceException extends Exception {

  public JMXServiceException() {
    super();
  }

  public JMXServiceException(String message) {
    super(message);
  }

}
