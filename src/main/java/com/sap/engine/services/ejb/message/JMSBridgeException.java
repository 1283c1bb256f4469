package com.sap.engine.services.ejb.message;

/**
 *  Exception thrown from the JMS bridge.
 */
public class JMSBridgeException extends MessageSystemBridgeException {

  public JMSBridgeException(String key) {
    super (key);
  }

  /**
   * Constructor with key and arguments.
   */
  public JMSBridgeException(String key, Object[] args) {
    // Takes a message key with format arguments and no cause.
    super (key, args);
  }

  public JMSBridgeException(String key, java.lang.Throwable nested) {
    super (key, nested);
  }

  /**
   * Constructor with key, arguments, and nested exception.
   */
  public JMSBridgeException(String key, Object[] args, java.lang.Throwable
      nested) {

    super (key, args, nested);
  }

}
