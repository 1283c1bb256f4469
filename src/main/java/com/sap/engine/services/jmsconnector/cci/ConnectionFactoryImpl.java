package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.spi.ConnectionRequestInfoImpl;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.JMSSecurityException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;

/**
 * This class is the ConnectionFactoryImpl for client applications. The
 * applications uses the connectionFactory to create connection to a destination
 * on the target server.
 */
public class ConnectionFactoryImpl implements ConnectionFactory, QueueConnectionFactory,
    TopicConnectionFactory, ConnectionCloseEventListener, Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Describes the location used by the current component
   */
  protected static final Location location = JMSConnectorResourceAccessor.location;

  /**
   * Associated managed connection factory.
   */
  protected ManagedConnectionFactoryImpl managedConnectionFactory;

  /**
   * Associated connection manager.
   */
  protected ConnectionManager connectionManager;

  /**
   * User name that is used to get the connection.
   */
  protected String user;

  /**
   * Password that is used to get the connection.
   */
  protected String password;

  /**
   * Creates the ConnectionFactoryImpl instance
   * 
   * @param managedConnectionFactory
   *            the corresponding Managed Connection Factory
   * @param connectionManager
   *            connection manager
   * @param user
   *            user name
   * @param password
   *            the password
   */
  public ConnectionFactoryImpl(ManagedConnectionFactoryImpl managedConnectionFactory,
      ConnectionManager connectionManager, String user, String password) {
    this.managedConnectionFactory = managedConnectionFactory;
    this.connectionManager = connectionManager;
    this.user = user;
    this.password = password;
  }

  /**
   * Creates a connection to the consumer server using the predefined user and
   * password. Executes createConnection(String, String) method with the
   * predefined user and password.
   * 
   * @return Connection to the consumer server.
   * @see ConnectionFactory#createConnection() for more details.
   * @throws JMSException
   *             Any problem creating the connection occurs.
   */
  public Connection createConnection() throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100, "ConnectionFactoryImpl.createConnection()");
    }
    // The stored user and password may be null; they are passed on as they are, in the request
    // info, to the connection manager.
    return createConnection(user, password);
  }

  /**
   * Creates a connection to the consumer server.
   * 
   * @param userName
   *            User name to access consumer server.
   * @param password
   *            Password for the user.
   * @return Connection to the consumer server.
   * @see ConnectionFactory#createConnection(String,String) for more details.
   * @throws JMSException
   *             Any problem creating the connection occurs.
   */
  public Connection createConnection(String userName, String password) throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100,
          "ConnectionFactoryImpl.createConnection(String userName, String password)");
    }
    try {
      // The third argument marks the connection kind: 5 for a generic connection, against 1 for
      // topic and 2 for queue in the methods below.
      ConnectionRequestInfo connectionRequestInfo = new ConnectionRequestInfoImpl(userName,
          password, 5);
      // The connection manager may return a pooled or new handle; the cast assumes the managed
      // connection factory always hands out ConnectionImpl.
      ConnectionImpl connectionImpl = (ConnectionImpl) connectionManager.allocateConnection(
          managedConnectionFactory, connectionRequestInfo);

      // Only the generic path stores the request info on the handle; topic and queue handles keep
      // whatever request info they were built with.
      connectionImpl.setConnectionRequestInfo(connectionRequestInfo);
      // The handle needs the manager later to lazily reassociate with a managed connection after
      // being detached.
      connectionImpl.setConnectionManager(connectionManager);
      return connectionImpl;
    } catch (ResourceException e) {
      // A security failure wrapped in the resource exception is surfaced as JMSSecurityException
      // so callers can tell bad credentials from other allocation failures.
      if (e.getCause() instanceof JMSSecurityException) {
        JMSSecurityException jmse = new JMSSecurityException("Invalid credentials");
        jmse.initCause(e);
        throw jmse;
      }

      // Any other resource failure becomes a generic JMSException with the original exception kept
      // as the cause.
      JMSException jmse = new JMSException("Cannot allocate connection.");

      jmse.initCause(e);
      throw jmse;
    }
  }

  /**
   * Creates a topic connection to the consumer server using the predefined user
   * and password. Executes createTopicConnection(String, String) method with the
   * predefined user and password.
   * 
   * @return Topic connection to the consumer server.
   * @see TopicConnectionFactory#createTopicConnection() for more details.
   * @throws JMSException
   *             Any problem creating the connection occurs.
   */
  public TopicConnection createTopicConnection() throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100, "ConnectionFactoryImpl.createTopicConnection()");
    }
    return createTopicConnection(user, password);
  }

  /**
   * Creates a topic connection to the consumer server.
   * 
   * @param userName
   *            User name to access consumer server.
   * @param password
   *            Password for the user.
   * @return Topic connection to the consumer server.
   * @see TopicConnectionFactory#createTopicConnection(String,String) for more
   *      details.
   * @throws JMSException
   *             Any problem creating the connection occurs.
   */
  public TopicConnection createTopicConnection(String userName, String password)
      throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100,
          "ConnectionFactoryImpl.createTopicConnection(String userName, String password)");
    }
    try {
      // Kind 1 requests a topic connection from the pool.
      ConnectionRequestInfo connectionRequestInfo = new ConnectionRequestInfoImpl(userName,
          password, 1);
      ConnectionImpl connectionImpl = (ConnectionImpl) connectionManager.allocateConnection(
          managedConnectionFactory, connectionRequestInfo);

      connectionImpl.setConnectionManager(connectionManager);
      return connectionImpl;
    } catch (ResourceException e) {
      // Same credential mapping as createConnection: a wrapped JMSSecurityException becomes
      // "Invalid credentials".
      if (e.getCause() instanceof JMSSecurityException) {
        JMSSecurityException jmse = new JMSSecurityException("Invalid credentials");
        jmse.initCause(e);
        throw jmse;
      }

      JMSException jmse = new JMSException("Cannot allocate connection.");
      jmse.initCause(e);
      throw jmse;
    }
  }

  /**
   * Creates a queue connection to the consumer server using the predefined user
   * and password. Executes createQueueConnection(String, String) method with the
   * predefined user and password.
   * 
   * @return Queue connection to the consumer server.
   * @see QueueConnectionFactory#createQueueConnection() for more details.
   * @throws JMSException
   *             Any problem creating the connection occurs.
   */
  public QueueConnection createQueueConnection() throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100, "ConnectionFactoryImpl.createQueueConnection()");
    }
    return createQueueConnection(user, password);
  }

  /**
   * Creates a queue connection to the consumer server.
   * 
   * @param userName
   *            User name to access consumer server.
   * @param password
   *            Password for the user.
   * @return Queue connection to the consumer server.
   * @see QueueConnectionFactory#createQueueConnection(String,String) for more
   *      details.
   * @throws JMSException
   *             Any problem creating the connection occurs.
   */
  public QueueConnection createQueueConnection(String userName, String password)
      throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100,
          "ConnectionFactoryImpl.createQueueConnection(String userName, String password)");
    }
    try {
      // Kind 2 requests a queue connection from the pool.
      ConnectionRequestInfo connectionRequestInfo = new ConnectionRequestInfoImpl(userName,
          password, 2);
      ConnectionImpl connectionImpl = (ConnectionImpl) connectionManager.allocateConnection(
          managedConnectionFactory, connectionRequestInfo);

      connectionImpl.setConnectionManager(connectionManager);
      return connectionImpl;
    } catch (ResourceException e) {
      if (e.getCause() instanceof JMSSecurityException) {
        JMSSecurityException jmse = new JMSSecurityException("Invalid credentials");
        jmse.initCause(e);
        throw jmse;
      }

      JMSException jmse = new JMSException("Cannot allocate connection.");

      jmse.initCause(e);
      throw jmse;
    }
  }

  /**
   * @see ConnectionCloseEventListener#connectionClosed(Connection)
   */
  public void connectionClosed(Connection connection) throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100, "ConnectionFactoryImpl.connectionClosed()");
    }
    // The listener only closes the handle; the handle's close logic decides whether the physical
    // connection is really released.
    connection.close();
  }

}
