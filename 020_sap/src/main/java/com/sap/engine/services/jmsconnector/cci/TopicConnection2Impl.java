/*
 * Topic connection wrapper that holds two provider connections, an XA one and a plain one, both
 * passed to Connection2Impl. Consumers, durable consumers and non-transacted sessions come from
 * the plain realConnection. A transacted session is requested from the connection manager with a
 * request info built from the XA connection and this wrapper. The returned session is added to the
 * shared sessions collection under its lock. Every method except close throws the illegal-state
 * exception coded jmsconnector_0032 once the wrapper is closed, and close returns early when
 * already closed.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.exceptions.BaseJMSException;
import com.sap.engine.services.jmsconnector.exceptions.BaseJMSIllegalStateException;
import com.sap.engine.services.jmsconnector.spi.ConnectionRequestInfoImpl;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionFactoryImpl;

import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;

public class TopicConnection2Impl extends Connection2Impl implements javax.jms.TopicConnection {
  public TopicConnection2Impl(TopicConnection realXAConnection, TopicConnection realConnection, ConnectionManager connectionManager,
                               ManagedConnectionFactoryImpl managedConnectionFactory, ConnectionCloseEventListener closeEventListener) throws JMSException {
    super(realXAConnection, realConnection, connectionManager, managedConnectionFactory, closeEventListener);
  }

  /**
   * The early return keeps a repeated close from reaching the parent close a second time.
   */
  public void close() throws JMSException {
    if (isClosed)
      return;

    super.close();
  } // end close

  /**
   * Delegates to the plain connection, not the XA one. The returned consumer is neither wrapped
   * nor tracked.
   */
  public ConnectionConsumer createConnectionConsumer(Topic topic, String messageSelector, ServerSessionPool serverSessionPool, int maxMessages) throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0032");
      exc.log();
      throw exc;
    }

    ConnectionConsumer result = ((TopicConnection) realConnection).createConnectionConsumer(topic, messageSelector, serverSessionPool, maxMessages);
    return result;
  } // end createConnectionConsumer

  /**
   * The durable subscription is created on the plain connection, so its subscriptionName is scoped
   * to that connection's client ID.
   */
  public ConnectionConsumer createDurableConnectionConsumer(Topic topic, String subscriptionName, String messageSelector, ServerSessionPool serverSessionPool, int maxMessages) throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0032");
      exc.log();
      throw exc;
    }

    ConnectionConsumer result = ((TopicConnection) realConnection).createDurableConnectionConsumer(topic, subscriptionName, messageSelector, serverSessionPool, maxMessages);
      return result;
  } // end createDurableConnectionConsumer

  public TopicSession createTopicSession(boolean transacted, int acknowledgeMode) throws JMSException {
    if (isClosed) {
      BaseJMSIllegalStateException exc = new BaseJMSIllegalStateException("jmsconnector_0032");
      exc.log();
      throw exc;
    }

    TopicSession result = null;

    // acknowledgeMode is ignored in this branch, and realXAConnection, not realConnection, goes
    // into the request info.
    if (transacted) {
      // let the ConnectionManager match the XA connection
      ConnectionRequestInfo reqInfo = new ConnectionRequestInfoImpl(realXAConnection, this);
      try {
        // The cast expects a TopicSession back. A ResourceException is wrapped with code
        // jmsconnector_0035 and its cause.
        result = (TopicSession) connectionManager.allocateConnection(managedConnectionFactory, reqInfo);
      } catch (ResourceException rex) {
        BaseJMSException exc = new BaseJMSException("jmsconnector_0035", rex);
        exc.log();
        throw exc;
      }
      // Locks the sessions collection shared with Connection2Impl before adding, as the queue
      // wrapper does.
      synchronized (sessions) {
        sessions.add(result);
      }
    } else {
      // Unlike QueueConnectionImpl, an acknowledgeMode of 0 is passed to the provider unchanged.
      result = ((TopicConnection) realConnection).createTopicSession(transacted, acknowledgeMode);
    }
    return result;
  } // end createTopicSession
}
