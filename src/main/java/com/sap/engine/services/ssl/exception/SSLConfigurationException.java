package com.sap.engine.services.ssl.exception;

/**
 * A change of the SSL configuration of a server socket (its credentials, trusted certificates,
 * cipher suites or client authentication) that the SSL service refuses.
 */
public class SSLConfigurationException extends Exception {

  public SSLConfigurationException(String message) {
    super(message);
  }
}
