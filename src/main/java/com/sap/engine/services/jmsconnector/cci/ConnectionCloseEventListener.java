package com.sap.engine.services.jmsconnector.cci;

import javax.jms.Connection;
import javax.jms.JMSException;

/**
 * Told by the connection factory's handles when an application connection is given up, so that
 * the factory can close it.
 *
 * @see ConnectionFactoryImpl
 */
public interface ConnectionCloseEventListener {

  /**
   * Invoked when a connection handle of the factory is closed.
   *
   * @param connection the connection handle
   * @throws JMSException if closing the connection fails
   */
  public void connectionClosed(Connection connection) throws JMSException;
}
