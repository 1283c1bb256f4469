package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.tc.logging.Location;

import java.io.Serializable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.XAConnectionFactory;

/**
 * This class is the Common Client Interface(CCI) ConnectionFactoryImpl for
 * client applications. Client applications use this interface to get a
 * connection to an external EIS.
 */
public class ClientConnectionFactoryImpl implements ConnectionFactory, QueueConnectionFactory,
    TopicConnectionFactory, Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Describes the location used by the current component
   */
  protected static final Location location = JMSConnectorResourceAccessor.location;

  /**
   * Holds the connectionFactory from ManagedConnectionFactory that is used to
   * create the UPMC when client calls the createConnection() method.
   */
  protected Object connectionFactory;

  /**
   * User name used to create the UPMC.
   */
  protected String user;

  /**
   * Password used to create the UPMC.
   */
  protected String password;

  /**
   * Client ID associated with the managed connection.
   */
  protected String clientID;

  /**
   * Constructor.
   * 
   * @param connectionFactory
   *            The connection factory from ManagedConnection that is used to
   *            create the UPMC.
   * @param user
   *            The user name used to create the UPMC.
   * @param password
   *            The password used to create the UPMC.
   * @param clientID
   *            The client ID associated with the managed connection.
   */
  public ClientConnectionFactoryImpl(Object connectionFactory, String user, String password,
      String clientID) {
    this.connectionFactory = connectionFactory;
    // An empty user name leaves user and password null, so the no-argument create methods fall
    // back to the factory's own credentials; user must not be null here or length() throws.
    if (user.length() != 0) {
      this.user = user;
      this.password = password;
    }

    // An empty client ID is stored as null, so no client ID is set on created connections; a null
    // clientID argument throws here.
    if (clientID.length() != 0) {
      this.clientID = clientID;
    }
  }

  /**
   * Creates connection to the consumer server, using the default user and
   * password.
   * 
   * @return Connection to the consumer server.
   * @see ConnectionFactory#createConnection
   * @throws JMSException
   *             Any problem creating the connection occurs.
   */
  public Connection createConnection() throws JMSException {
    // A non-null user means credentials were configured, so the call delegates to the two-argument
    // form with the stored user and password.
    if (this.user != null) {
      return createConnection(user, password);
    } else {
      // An XA-capable factory is preferred; otherwise connectionFactory must be a plain
      // ConnectionFactory or the cast throws ClassCastException.
      Object o = connectionFactory instanceof XAConnectionFactory ? ((XAConnectionFactory) connectionFactory)
          .createXAConnection()
          : ((ConnectionFactory) connectionFactory).createConnection();
      // The client ID is set right after creation, before the caller can use the connection,
      // because JMS allows it only on a fresh connection.
      setClientID((Connection) o);
      return (Connection) o;
    }
  }

  /**
   * Creates connection to the consumer server.
   * 
   * @param userName
   *            User name
   * @param password
   *            User's password
   * @return Connection to the consumer server.
   * @throws JMSException
   *             Any problem creating the connection occurs.
   * @see ConnectionFactory#createConnection(String, String)
   */
  public Connection createConnection(String userName, String password) throws JMSException {
    // The same XA-first rule as the no-argument form, but with the caller's credentials instead of
    // the stored ones.
    Object o = connectionFactory instanceof XAConnectionFactory ? ((XAConnectionFactory) connectionFactory)
        .createXAConnection(userName, password)
        : ((ConnectionFactory) connectionFactory).createConnection(userName, password);

    setClientID((Connection) o);

    return (Connection) o;
  }

  /**
   * Creates connection to the consumer server, using the default user and
   * password.
   * 
   * @return Connection to the consumer server.
   * @see QueueConnectionFactory#createQueueConnection
   * @throws JMSException
   *             Any problem creating the connection occurs.
   */
  public QueueConnection createQueueConnection() throws JMSException {
    // Unlike createConnection, the queue path never checks for XAConnectionFactory;
    // connectionFactory must implement QueueConnectionFactory.
    if (this.user != null) {
      return createQueueConnection(user, password);
    } else {
      QueueConnection realConnection = ((QueueConnectionFactory) connectionFactory)
          .createQueueConnection();

      setClientID(realConnection);
      return realConnection;
    }
  }

  /**
   * Creates connection to the consumer server.
   * 
   * @param userName
   *            User name
   * @param password
   *            User's password
   * @throws JMSException
   *             Any problem creating the connection occurs.
   * @see QueueConnectionFactory#createQueueConnection(String, String)
   */
  public QueueConnection createQueueConnection(String userName, String password)
      throws JMSException {
    // Casts directly to QueueConnectionFactory; a factory that only implements ConnectionFactory
    // fails here with ClassCastException.
    QueueConnection realConnection = ((QueueConnectionFactory) connectionFactory)
        .createQueueConnection(userName, password);

    setClientID(realConnection);

    return realConnection;
  }

  /**
   * Creates connection to the consumer server, using the default user and
   * password.
   * 
   * @return Connection to the consumer server.
   * @see TopicConnectionFactory#createTopicConnection
   * @throws JMSException
   *             Any problem creating the connection occurs.
   */
  public TopicConnection createTopicConnection() throws JMSException {
    // Same rule as the queue path: stored credentials, when present, take precedence over the
    // factory defaults.
    if (this.user != null) {
      return createTopicConnection(user, password);
    } else {
      TopicConnection realConnection = ((TopicConnectionFactory) connectionFactory)
          .createTopicConnection();

      setClientID(realConnection);
      return realConnection;
    }
  }

  /**
   * Creates connection to the consumer server.
   * 
   * @param userName
   *            User name
   * @param password
   *            User's password
   * @throws JMSException
   *             Any problem creating the connection occurs.
   * @see TopicConnectionFactory#createTopicConnection(String, String)
   */
  public TopicConnection createTopicConnection(String userName, String password)
      throws JMSException {
    // Casts directly to TopicConnectionFactory; a factory without that interface fails here with
    // ClassCastException.
    TopicConnection realConnection = ((TopicConnectionFactory) connectionFactory)
        .createTopicConnection(userName, password);

    setClientID(realConnection);

    return realConnection;
  }

  /**
   * Sets the client ID, if one is configured, on a connection just created; a connection whose
   * client ID the provider rejects is closed before the error is thrown.
   */
  protected void setClientID(Connection connection) throws JMSException {
    if (clientID != null) {
      try {
        connection.setClientID(clientID);
      } catch (JMSException e) {
        try {
          connection.close();
        } catch (JMSException ignore) {
        }
        throw e;
      }
    }
  }

}
