/*
 * Creates wrapped topic connections from a provider factory. The constructor records credentials
 * and a client ID only when their strings are non-empty. It also marks the factory as Sonic when
 * isXA is set and the factory's runtime class name equals SONIC_FACTORY. The non-Sonic path
 * creates an XA or plain connection according to isXA, applies the client ID and wraps the result
 * in TopicConnectionImpl. The Sonic path creates an XA connection, gets a plain one from it
 * through a reflectively found method, and wraps both in TopicConnection2Impl. The factory is the
 * close listener for every wrapper it creates, and any failure after a connection exists closes
 * that connection before the exception leaves.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.exceptions.BaseJMSException;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;
import com.sap.tc.logging.Location;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;
import javax.resource.spi.ConnectionManager;

public class TopicConnectionFactoryImpl implements javax.jms.TopicConnectionFactory, ConnectionCloseEventListener {
  private ManagedConnectionFactoryImpl managedConnectionFactory;
  private ConnectionManager connectionManager;
  private TopicConnectionFactory connectionFactory;
  /**
   * When true, connectionFactory must be an XATopicConnectionFactory, or the casts in the create
   * methods throw ClassCastException.
   */
  private boolean isXA;
  /**
   * Stays null unless the constructor got a non-empty user. password is stored only in that case,
   * so a password given with an empty user is dropped.
   */
  private String user;
  private String password;
  /**
   * Null means no client ID is set on new connections.
   */
  private String clientID;
  /**
   * Can be true only when isXA is true, which is why the Sonic paths may cast connectionFactory to
   * XATopicConnectionFactory.
   */
  private boolean isSonic = false;
  /**
   * Looked up on the first Sonic connection and reused for all later ones from this factory.
   */
  private Method sonicMethod;

  /**
   * Compared with the exact runtime class name, so a subclass of that factory is not treated as
   * Sonic.
   */
  private static final String SONIC_FACTORY = "progress.message.jclient.xa.XATopicConnectionFactory";
  private static final String SONIC_METHOD = "getTopicConnection";

  /**
   * user and clientID must not be null, since length() is called on both. For example, user ""
   * with clientID "c1" leaves user null and clientID "c1", so the no-argument create path connects
   * without credentials but sets client ID c1.
   */
  public TopicConnectionFactoryImpl(ManagedConnectionFactoryImpl managedConnectionFactory, ConnectionManager connectionManager,
                                    TopicConnectionFactory connectionFactory, boolean isXA, String user, String password, String clientID) {
    this.managedConnectionFactory = managedConnectionFactory;
    this.connectionManager = connectionManager;
    this.connectionFactory = connectionFactory;
    this.isXA = isXA;
    if (user.length() != 0) {
      this.user = user;
      this.password = password;
    }
    if (clientID.length() != 0) {
      this.clientID = clientID;
    }

    if (isXA && connectionFactory.getClass().getName().equals(SONIC_FACTORY)) {
      isSonic = true;
    }
    if (location.beLogged(100))
      location.logT(100, "TopicConnectionFactoryImpl.TopicConnectionFactoryImpl() isSonic = " + isSonic);
  }

  /**
   * Stored credentials take priority: when user is set, the call goes to the two-argument form
   * with user and password.
   */
  public javax.jms.TopicConnection createTopicConnection() throws JMSException {
    if (location.beLogged(100))
      location.logT(100, "TopicConnectionFactoryImpl.createTopicConnection()");

    if (user != null) {
      return createTopicConnection(user, password);
    }

    if (isSonic) {
      return createSonicTopicConnection();
    } else {
      // An XATopicConnection is a TopicConnection, so either branch can be held and wrapped the
      // same way.
      TopicConnection realConnection = isXA ?
                                      ((XATopicConnectionFactory) connectionFactory).createXATopicConnection() :
                                      connectionFactory.createTopicConnection();
      // If setClientID fails, for example because the provider already assigned an ID, the fresh
      // connection is closed before the original exception is rethrown.
      if (clientID != null) {
        try {
          realConnection.setClientID(clientID);
        } catch (JMSException e) {
          closeQuietly(realConnection);
          throw e;
        }
      }
      return new TopicConnectionImpl(realConnection, connectionManager, managedConnectionFactory, this);
    }
  } // end createTopicConnection

  /**
   * Uses the caller's credentials and ignores any stored user, but still applies the stored
   * clientID.
   */
  public javax.jms.TopicConnection createTopicConnection(String userName, String password) throws JMSException {
    if (location.beLogged(100))
      location.logT(100, "TopicConnectionFactoryImpl.createTopicConnection(String userName, String password)");

    if (isSonic) {
      return createSonicTopicConnection(userName, password);
    } else {
      TopicConnection realConnection = isXA ?
                                      ((XATopicConnectionFactory) connectionFactory).createXATopicConnection(userName, password) :
                                      connectionFactory.createTopicConnection(userName, password);
      if (clientID != null) {
        try {
          realConnection.setClientID(clientID);
        } catch (JMSException e) {
          closeQuietly(realConnection);
          throw e;
        }
      }
      return new TopicConnectionImpl(realConnection, connectionManager, managedConnectionFactory, this);
    }
  } // end createTopicConnection

  /**
   * Called by the wrappers this factory creates. It closes whichever connection it is handed and
   * lets a JMSException from that close propagate.
   */
  public void connectionClosed(Connection connection) throws JMSException {
    if (location.beLogged(100))
      location.logT(100, "TopicConnectionFactoryImpl.connectionClosed()");

    connection.close();
  } // end connectionClosed

  /**
   * A null connection is skipped.
   */
  private static void closeQuietly(Connection connection) {
    if (connection != null) {
      try {
        connection.close();
      } catch (JMSException e) {
        // the earlier exception is the one reported
      }
    }
  }

  /**
   * Public, but only reached from createTopicConnection() when isSonic is set. The cast to
   * XATopicConnectionFactory holds only in that case.
   */
  public TopicConnection createSonicTopicConnection() throws JMSException {
    XATopicConnection realXAConnection = ((XATopicConnectionFactory) connectionFactory).createXATopicConnection();
    TopicConnection realConnection = null;
    // the non-XA connection is obtained from the Sonic XA connection by reflection
    if (sonicMethod == null) {
      try {
        // getDeclaredMethod finds only a method declared on the connection's own class, and the
        // null argument means one with no parameters. If the method is missing, the XA connection
        // is closed and the error is reported as jmsconnector_0034.
        sonicMethod = realXAConnection.getClass().getDeclaredMethod(SONIC_METHOD, null);
      } catch (java.lang.NoSuchMethodException e) {
        closeQuietly(realXAConnection);
        BaseJMSException exc = new BaseJMSException("jmsconnector_0034", e);
        exc.log();
        throw exc;
      }
    }

    try {
      // InvocationTargetException wraps whatever the Sonic method throws. Both it and
      // IllegalAccessException close the XA connection and surface as jmsconnector_0034 with the
      // cause attached.
      realConnection = (TopicConnection) sonicMethod.invoke(realXAConnection, null);
    } catch (java.lang.IllegalAccessException iae) {
      closeQuietly(realXAConnection);
      BaseJMSException exc = new BaseJMSException("jmsconnector_0034", iae);
      exc.log();
      throw exc;
    } catch (InvocationTargetException ite) {
      closeQuietly(realXAConnection);
      BaseJMSException exc = new BaseJMSException("jmsconnector_0034", ite);
      exc.log();
      throw exc;
    }

    // The client ID goes on the plain connection first, then the XA one. If either call fails,
    // both connections are closed before rethrowing.
    if (clientID != null) {
      try {
        realConnection.setClientID(clientID);
        realXAConnection.setClientID(clientID);
      } catch (JMSException e) {
        closeQuietly(realConnection);
        closeQuietly(realXAConnection);
        throw e;
      }
    }

    // Both provider connections go to the wrapper, which later uses the XA one for transacted
    // sessions and the plain one for the rest.
    return new TopicConnection2Impl(realXAConnection, realConnection, connectionManager, managedConnectionFactory, this);
  }

  /**
   * Same steps as the no-argument Sonic path, but with the caller's credentials. The cached
   * sonicMethod is shared by both paths.
   */
  public TopicConnection createSonicTopicConnection(String userName, String password) throws JMSException {
    XATopicConnection realXAConnection = ((XATopicConnectionFactory) connectionFactory).createXATopicConnection(userName, password);
    TopicConnection realConnection = null;
    if (sonicMethod == null) {
      try {
        sonicMethod = realXAConnection.getClass().getDeclaredMethod(SONIC_METHOD, null);
      } catch (java.lang.NoSuchMethodException e) {
        closeQuietly(realXAConnection);
        BaseJMSException exc = new BaseJMSException("jmsconnector_0034", e);
        exc.log();
        throw exc;
      }
    }

    try {
      realConnection = (TopicConnection) sonicMethod.invoke(realXAConnection, null);
    } catch (java.lang.IllegalAccessException iae) {
      closeQuietly(realXAConnection);
      BaseJMSException exc = new BaseJMSException("jmsconnector_0034", iae);
      exc.log();
      throw exc;
    } catch (InvocationTargetException ite) {
      closeQuietly(realXAConnection);
      BaseJMSException exc = new BaseJMSException("jmsconnector_0034", ite);
      exc.log();
      throw exc;
    }


    // Same client ID handling as the no-argument Sonic path: both connections get the ID, and both
    // are closed if either call fails.
    if (clientID != null) {
      try {
        realConnection.setClientID(clientID);
        realXAConnection.setClientID(clientID);
      } catch (JMSException e) {
        closeQuietly(realConnection);
        closeQuietly(realXAConnection);
        throw e;
      }
    }
    return new TopicConnection2Impl(realXAConnection, realConnection, connectionManager, managedConnectionFactory, this);
  }

  // ********************************************************
  // *                Additional Variables                  *
  // ********************************************************
  protected static final Location location = JMSConnectorResourceAccessor.location;
}
