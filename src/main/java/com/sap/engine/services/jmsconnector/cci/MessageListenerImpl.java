/*
 * Adapts an application MessageListener so each asynchronous delivery runs inside the connector's
 * helper transaction. The sequence is begin, call the application with a wrapped message, then
 * commit, or roll back and rethrow when the application throws a RuntimeException. Since onMessage
 * cannot declare checked exceptions, a JMSException from begin or commit is traced and rethrown as
 * a RuntimeException.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.tc.logging.Location;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

public class MessageListenerImpl implements MessageListener {

    protected static final Location location = JMSConnectorResourceAccessor.location;

	private MessageListener messageListener;
	private SessionCloseEventListener transactionHandler;
  protected SessionImpl sessionHandle;

	public MessageListenerImpl(MessageListener messageListener, SessionCloseEventListener transactionHandler, SessionImpl sessionHandle) {
		this.messageListener = messageListener;
    this.transactionHandler = transactionHandler;
    this.sessionHandle = sessionHandle;
	}

	public void onMessage(Message message) {
    if (location.beLogged(100)) {
      location.logT(100, "MessageListenerImpl.onMessage()");
    }
    try {
      transactionHandler.beginTransaction(sessionHandle);
    } catch (JMSException jmsEx) {
      location.traceThrowableT(500, "Can not start internal helper transaction.", jmsEx);
      throw new RuntimeException(jmsEx);
    }
    try {
      // Only a RuntimeException triggers the rollback. An Error from the application skips both
      // the rollback and the commit.
      messageListener.onMessage(MessageConsumerImpl.createMessageProxy(message, transactionHandler, sessionHandle));
    } catch (RuntimeException e) {
      location.traceThrowableT(500, "Application runtime exception.", e);
      transactionHandler.acknowledgeRollback(sessionHandle);
      throw e;
    }
    try {
      transactionHandler.acknowledgeCommit(sessionHandle);
    } catch (JMSException jmsEx) {
      location.traceThrowableT(500, "Can not commit internal helper transaction.", jmsEx);
      throw new RuntimeException(jmsEx);
    }

  }

  public void detach() {
  }

  /**
   * Lets MessageConsumerImpl.getMessageListener return the application's listener instead of this
   * wrapper.
   */
  public MessageListener getMessageListener() {
    return messageListener;
  }
}
