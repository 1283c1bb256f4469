/*
 * Exposes JMS topic connections through a JCA connection manager. Each createTopicConnection call
 * asks the manager to allocate a connection from the managed connection factory, casts the result
 * to TopicConnectionImpl and hands it the manager. The variant that takes a user name and password
 * passes them in a request info object and turns a security cause into JMSSecurityException. Any
 * other resource failure becomes a plain JMSException that keeps the original as its cause.
 * connectionClosed closes whatever connection it is given.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.spi.ConnectionRequestInfoImpl;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.JMSSecurityException;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;

public class TopicConnectionFactoryImpl
    extends ConnectionFactoryImpl
    implements TopicConnectionFactory, ConnectionCloseEventListener {

  public TopicConnectionFactoryImpl( ManagedConnectionFactoryImpl mcf,
      ConnectionManager cm ) {

    super( mcf, cm, null, null );

    if( location.beLogged( 100 )) {
      location.logT( 100, "TopicConnectionFactoryImpl.TopicConnectionFactoryImpl()" );
    }
  }

  public TopicConnection createTopicConnection() throws JMSException {

    if( location.beLogged( 100 )) {
      location.logT( 100, "TopicConnectionFactoryImpl.createTopicConnection()" );
    }

    TopicConnectionImpl tc = null;

    try {
      // No request info is passed, so this call carries no caller credentials. The cast expects
      // TopicConnectionImpl handles; any other type throws a ClassCastException, which the
      // ResourceException handler below does not catch.
      tc = ( TopicConnectionImpl )connectionManager.
          allocateConnection( managedConnectionFactory, null );
      tc.setConnectionManager( connectionManager );
    } catch( ResourceException re ) {
      JMSException jmse = new JMSException( "Cannot allocate connection." );
      jmse.initCause( re );
      throw jmse;
    }

    return tc;
  }

  public TopicConnection createTopicConnection( String userName,
      String password ) throws JMSException {

    if( location.beLogged( 100 )) {
      location.logT( 100,
          "TopicConnectionFactoryImpl.createTopicConnection(String userName, String password)" );
    }

    TopicConnectionImpl tc = null;

    try {
      tc = ( TopicConnectionImpl )connectionManager.allocateConnection(
          managedConnectionFactory, new ConnectionRequestInfoImpl( userName, password, 1 ));
      tc.setConnectionManager( connectionManager );
    } catch( ResourceException re ) {
      // Only a direct JMSSecurityException cause is reported as a credentials failure. The
      // ResourceException stays attached as the cause, so its detail is not lost.
      if( re.getCause() instanceof JMSSecurityException ) {
        JMSSecurityException jmssec = new JMSSecurityException( "Invalid credentials" );
        jmssec.initCause( re );
        throw jmssec;
      } else {
        JMSException jmse = new JMSException( "Cannot allocate connection." );
        jmse.initCause( re );
        throw jmse;
      }
    }

    return tc;
  }

  public void connectionClosed( Connection connection ) throws JMSException {

    if( location.beLogged( 100 )) {
      location.logT( 100, "TopicConnectionFactoryImpl.connectionClosed()" );
    }

    // Closing is left to the connection itself.
    connection.close();
  }
}
