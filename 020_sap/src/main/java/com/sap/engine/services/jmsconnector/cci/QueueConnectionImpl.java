/*
 * Wraps a provider queue connection and forwards calls to the real connection held in
 * realConnection, after checking the inherited isClosed flag. A transacted session is not made
 * directly. It is requested from the connection manager with a request info that carries the real
 * connection and this wrapper, and the session it returns is added to the shared sessions
 * collection under that collection's lock. A non-transacted session comes straight from the real
 * connection and is not recorded in sessions.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.exceptions.BaseJMSException;
import com.sap.engine.services.jmsconnector.exceptions.BaseJMSIllegalStateException;
import com.sap.engine.services.jmsconnector.spi.ConnectionRequestInfoImpl;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;

import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;

public class QueueConnectionImpl extends ConnectionImpl implements javax.jms.QueueConnection {
  public QueueConnectionImpl(QueueConnection realConnection, ConnectionManager connectionManager,
    ManagedConnectionFactoryImpl managedConnectionFactory, ConnectionCloseEventListener closeEventListener) throws JMSException {
    super(realConnection, connectionManager, managedConnectionFactory, closeEventListener);
  }

  /**
   * A second close returns at once, so only the first call reaches the parent close.
   */
  public void close() throws JMSException {
    if (location.beLogged(100))
      location.logT(100, "QueueConnectionImpl.close()");

    if (isClosed)
      return;

    super.close();
  } // end close

  /**
   * Once the wrapper is closed, this throws the illegal-state exception coded jmsconnector_0032.
   * Otherwise the real connection creates the consumer, and it is returned unwrapped and
   * untracked.
   */
  public ConnectionConsumer createConnectionConsumer(Queue queue, String messageSelector, ServerSessionPool sessionPool, int maxMessages) throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0032");
      exc.log();
      throw exc;
    }

    ConnectionConsumer result = ((QueueConnection) realConnection).createConnectionConsumer(queue, messageSelector, sessionPool, maxMessages);
    return result;
  } // end createConnectionConsumer

  public QueueSession createQueueSession(boolean transacted, int acknowledgeMode) throws JMSException {
    if (location.beLogged(100))
      location.logT(100, "QueueConnectionImpl.createQueueSession(transacted = " + transacted +
                    ", acknowledgeMode = " + acknowledgeMode + ")");

    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0032");
      exc.log();
      throw exc;
    }

    QueueSession result = null;

    // In the transacted branch acknowledgeMode is never read, so the connection manager alone
    // decides how the session acknowledges.
    if (transacted) {
      // let the ConnectionManager match the connection
      ConnectionRequestInfo reqInfo = new ConnectionRequestInfoImpl(realConnection, this);
      try {
        // The cast expects the connection manager to hand back a QueueSession. A ResourceException
        // is wrapped with code jmsconnector_0033 and the original cause, then logged and thrown as
        // a JMSException.
        result = (QueueSession) connectionManager.allocateConnection(managedConnectionFactory, reqInfo);
      } catch (ResourceException rex) {
        BaseJMSException exc = new BaseJMSException("jmsconnector_0033", rex);
        exc.log();
        throw exc;
      }
      // The lock on sessions guards the collection shared with ConnectionImpl, so a concurrent add
      // or close pass sees a consistent list.
      synchronized (sessions) {
        sessions.add(result);
      }
    } else {
      // an acknowledge mode of 0 is replaced by auto acknowledge
      if (acknowledgeMode == 0) {
        acknowledgeMode = Session.AUTO_ACKNOWLEDGE;
      }
      // For example, createQueueSession(false, 0) reaches here with acknowledgeMode
      // AUTO_ACKNOWLEDGE, while createQueueSession(false, CLIENT_ACKNOWLEDGE) passes its mode
      // unchanged.
      result = ((QueueConnection) realConnection).createQueueSession(transacted, acknowledgeMode);
    }
    return result;
  } // end createQueueSession
}
