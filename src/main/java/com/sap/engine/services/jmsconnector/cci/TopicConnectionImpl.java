/*
 * Topic connection handle that creates topic sessions on its managed connection and refuses
 * connection consumers. createTopicSession checks that the connection is open and looks up the
 * managed connection. It then wraps a vendor session in a TopicSessionImpl and adds the new
 * session to the shared sessions list under that list's lock.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;

import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.resource.spi.LazyAssociatableConnectionManager;

public class TopicConnectionImpl extends ConnectionImpl
    implements TopicConnection {

  public TopicConnectionImpl( ManagedConnectionFactoryImpl mcf ) {

    super( mcf, null );
  }

  public ConnectionConsumer createConnectionConsumer( Topic topic, String messageSelector,
      ServerSessionPool sessionPool, int maxMessages ) throws JMSException {

    // Both consumer factory methods throw the exception built by this helper.
    throw throwMethodNotSupportedException();
  }

  public ConnectionConsumer createDurableConnectionConsumer( Topic topic, String subscriptionName,
      String messageSelector, ServerSessionPool sessionPool, int maxMessages )
      throws JMSException {

    throw throwMethodNotSupportedException();
  }

  public TopicSession createTopicSession( boolean transacted, int acknowledgeMode )
      throws JMSException {

    if( location.beLogged( 100 )) {
      location.
          logT( 100, "TopicConnectionImpl.createTopicSession(transacted = " +
              transacted + ", acknowledgeMode = " + acknowledgeMode + ")" );
    }

    checkIsConnectionClosed();
    TopicSessionImpl ts = null;

    // SESSION_TRANSACTED is not passed on as an acknowledge mode. For example, mode 0 becomes
    // AUTO_ACKNOWLEDGE (1), while the transacted flag still carries the caller's transaction
    // choice.
    if( acknowledgeMode == Session.SESSION_TRANSACTED ) {
      acknowledgeMode = Session.AUTO_ACKNOWLEDGE;
    }

    // Called before managedConnectionImpl is read below; its return value is not used.
    getManagedConnectionImpl();

    // Only a warning is logged here; the session is still created with transacted as requested.
    if(( managedConnectionImpl.isInGlobalTransaction() ) && ( transacted )) {
      location.warningT( "Cannot create transacted session during global transaction!" );
    }

    ts = new TopicSessionImpl( this, null, managedConnectionImpl, transacted, acknowledgeMode );
    // The wrapper must exist first because the vendor session request takes ts as an argument.
    Session vendorSession = managedConnectionImpl.getVendorSession( acknowledgeMode, ts, true );
    ts.setVendorSession( vendorSession );

    // The cast requires the connection manager to implement LazyAssociatableConnectionManager.
    ts.setConnectionManager(( LazyAssociatableConnectionManager )connectionManager );

    synchronized( sessions ) {
      sessions.add( ts );
    }

    return ts;
  }
}
