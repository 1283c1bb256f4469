/*
 * Wraps a vendor MessageConsumer so that an application's receives and listener callbacks run
 * inside the connector's helper transaction and hand back wrapped messages. Every receive path
 * first rejects a closed or forbidden consumer and reattaches a detached one through its
 * SessionImpl. It then brackets the vendor call with beginTransaction and either acknowledgeCommit
 * or acknowledgeRollback on the transactionHandler. The destination, selector and noLocal flag are
 * cached at construction, so attach can rebuild the vendor consumer on a new vendor session after
 * detach. Closing is logical or real depending on the connection, and only a real close reaches
 * the vendor and the session.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.exceptions.BaseJMSException;
import com.sap.engine.services.jmsconnector.spi.ManagedConnectionImpl;
import com.sap.tc.logging.Location;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.jms.Topic;

public class MessageConsumerImpl implements MessageConsumer {

  protected static final Location location = JMSConnectorResourceAccessor.location;

  /**
   * The field is not final because attach replaces it, and every forwarding method reads it
   * afresh.
   */
  protected MessageConsumer messageConsumer;
  /**
   * detach sets this to null and attach sets it to the managed connection. The receive methods
   * call checkDetached before using it.
   */
  protected SessionCloseEventListener transactionHandler;
  protected SessionImpl sessionHandle;
  /**
   * These three values are fixed at construction. attach passes them back to a vendor session to
   * recreate an equivalent consumer.
   */
  private final Destination destination;
  private final String messageSelector;
  private final boolean noLocal;
  /**
   * internalClose sets this flag and nothing clears it, so a closed consumer stays closed.
   */
  private boolean isClosed;
  protected boolean isDetached;

	public MessageConsumerImpl(Destination destinationCached, MessageConsumer messageConsumer, String messageSelector, boolean noLocal, SessionCloseEventListener transactionHandler, SessionImpl sessionHandle) {
		this.messageConsumer = messageConsumer;
		this.transactionHandler = transactionHandler;
		this.sessionHandle = sessionHandle;
    destination = destinationCached;
    this.messageSelector = messageSelector;
    this.noLocal = noLocal;
	}


	public String getMessageSelector() throws JMSException {
    isClosed();
		return messageConsumer.getMessageSelector();
	}

	/**
	 * If the vendor holds a MessageListenerImpl installed by setMessageListener, the application's
	 * own listener is unwrapped, so callers get back what they set.
	 */
	public MessageListener getMessageListener() throws JMSException {
    isClosed();
    if (location.beLogged(400)) {
      location.logT(400, "MessageConsumer.getMessageListener() According to J2EE 1.4 specification JMS 1.1 Requirements this method can not be used in application server environment.");
    }
    MessageListener messageListener = messageConsumer.getMessageListener();
    if (messageListener instanceof MessageListenerImpl) {
      return ((MessageListenerImpl) messageListener).getMessageListener();
    }

		return messageListener;
	}

	/**
	 * Order matters: the closed and forbidden checks run before reattaching, and a null listener
	 * is passed to the vendor as null, not wrapped.
	 */
	public void setMessageListener(MessageListener listener) throws JMSException {
    isClosed();
    isForbidden();
    if (location.beLogged(400)) {
      location.logT(400, "MessageConsumer.setMessageListener() According to J2EE 1.4 specification JMS 1.1 Requirements this method can not be used in application server environment.");
    }
    checkDetached();
		if (listener != null) {
			// Wrapping the listener makes each asynchronous delivery run through the connector's
			// helper transaction and receive wrapped messages.
			messageConsumer.setMessageListener(new MessageListenerImpl(listener, transactionHandler, sessionHandle));
      // setCouldDetach(1) is called for durable topic subscribers and for every non-topic
      // destination. A non-durable topic subscriber skips it.
      if (destination instanceof Topic) {
        boolean isDurable = ((TopicSubscriberImpl)this).isDurable();
        if (isDurable) {
          sessionHandle.setCouldDetach(1);
        }
      } else {
        sessionHandle.setCouldDetach(1);
      }
      // The session records the pairing of this consumer with the application listener. The null
      // branch below records the removal the same way.
      sessionHandle.putMessageListener(this, listener);

		} else {
			messageConsumer.setMessageListener(null);
      sessionHandle.putMessageListener(this, listener);
      sessionHandle.setCouldDetach(-1);
		}
  }

	public Message receive() throws JMSException {
    isClosed();
    isForbidden();
    checkDetached();
    // While the connection is stopped, this polls isStarted every 50 ms with no upper bound. An
    // interrupt ends the wait with a BaseJMSException linked to the InterruptedException.
    if (!sessionHandle.getConnectionImpl().isStarted()) {
      location.logT(400, "The connection of consumer: " + messageConsumer.toString() + " is stopped. receive() will not work. Check your application!");
      while (!sessionHandle.getConnectionImpl().isStarted()){
        try {
          Thread.sleep(50);
        } catch (InterruptedException e) {
          BaseJMSException jmse = new BaseJMSException();
          jmse.setLinkedException(e);
          throw jmse;
        }
      }
    }
    // The vendor receive is bracketed by the helper transaction. A JMSException rolls it back
    // before propagating, and success commits before the message is wrapped.
    transactionHandler.beginTransaction(sessionHandle);
    Message message;
    try {
      message = messageConsumer.receive();
    } catch (JMSException e) {
      transactionHandler.acknowledgeRollback(sessionHandle);
      throw e;
    }
    transactionHandler.acknowledgeCommit(sessionHandle);
    // A null result from the vendor passes through createMessageProxy as null.
    return createMessageProxy(message, transactionHandler, sessionHandle);
	}

	public Message receive(long timeout) throws JMSException {
    isClosed();
    isForbidden();
    checkDetached();
    // Waits in 50 ms steps while the connection is stopped, and stops once delta reaches timeout.
    // A timeout of 0 keeps waiting until the connection starts. Example: with timeout 120, delta
    // is about 50, 100 and then 150 after each sleep, so the loop ends after the third sleep.
    if (!sessionHandle.getConnectionImpl().isStarted()) {
      location.logT(400, "The connection of consumer: " + messageConsumer.toString() + " is stopped. receive() will not work. Check your application!");
      long start = System.currentTimeMillis();
      long delta = 0;
      delta=0;
      while ((delta < timeout || timeout==0) && !sessionHandle.getConnectionImpl().isStarted()){
        try {
          Thread.sleep(50);
        } catch (InterruptedException e) {
          BaseJMSException jmse = new BaseJMSException();
          jmse.setLinkedException(e);
          throw jmse;
        }
        delta = System.currentTimeMillis() - start;
      }
    }
    // If the connection is still stopped after the wait, null is returned without starting a
    // transaction. Callers see the same result as when no message arrives.
    if (!sessionHandle.getConnectionImpl().isStarted()) { //even after timeout it is still stopped
      location.logT(400, "The connection of consumer: " + messageConsumer.toString() + " is " +
        "stopped. receive() will not work. Check your application!");
      return null;
    }

    transactionHandler.beginTransaction(sessionHandle);
    Message message;
    try {
      // The full timeout is passed to the vendor again. Total time can therefore reach the
      // stopped-connection wait plus the timeout.
      message = messageConsumer.receive(timeout);
    } catch (JMSException e) {
      transactionHandler.acknowledgeRollback(sessionHandle);
      throw e;
    }
    transactionHandler.acknowledgeCommit(sessionHandle);
    return createMessageProxy(message, transactionHandler, sessionHandle);
	}

	public Message receiveNoWait() throws JMSException {
    isClosed();
    isForbidden();
    checkDetached();
    // Unlike the blocking variants, a stopped connection here returns null at once.
    if (!sessionHandle.getConnectionImpl().isStarted()) {
      location.logT(400, "The connection of consumer: " + messageConsumer.toString() + " is stopped. receive() will not work. Check your application!");
      return null;
    }

    transactionHandler.beginTransaction(sessionHandle);
    Message message;
    try {
      message = messageConsumer.receiveNoWait();
    } catch (JMSException e) {
      transactionHandler.acknowledgeRollback(sessionHandle);
      throw e;
    }
    transactionHandler.acknowledgeCommit(sessionHandle);
    return createMessageProxy(message, transactionHandler, sessionHandle);
	}

	public void close() throws JMSException {
    if (isClosed) {
      return;
    }

    // isRealClose on the connection decides whether this close reaches the vendor. Either way the
    // wrapper is marked closed.
    boolean isReal = sessionHandle.getConnectionImpl().isRealClose();

    internalClose(isReal);
  }

  /**
   * The closed flag is set before anything else, so a failing vendor close still leaves the
   * wrapper unusable. With isReal, the vendor consumer is closed if present and the session is
   * told to drop this consumer.
   */
  public void internalClose(boolean isReal) throws JMSException {
    isClosed = true;
    if (isReal) {
      if (messageConsumer != null) {
        messageConsumer.close();
      }
      sessionHandle.messageConsumerClosed(this);
    }
  }

	/**
	 * Picks the wrapper by the first matching JMS interface in a fixed order: bytes, map, object,
	 * stream, text, and otherwise a plain MessageImpl. A message implementing several of these
	 * gets the first match.
	 */
	protected static Message createMessageProxy(Message message, SessionCloseEventListener transactionHandler, ResourceCloseEventListener resourceCloseEventListener) {
		if (message == null) {
			return null;
		}
		if (message instanceof BytesMessage) {
			return new BytesMessageImpl(message, transactionHandler, resourceCloseEventListener);
		} else if (message instanceof MapMessage) {
			return new MapMessageImpl(message, transactionHandler, resourceCloseEventListener);
		} else if (message instanceof ObjectMessage) {
			return new ObjectMessageImpl(message, transactionHandler, resourceCloseEventListener);
		} else if (message instanceof StreamMessage) {
			return new StreamMessageImpl(message, transactionHandler, resourceCloseEventListener);
		} else if (message instanceof TextMessage) {
			return new TextMessageImpl(message, transactionHandler, resourceCloseEventListener);
		} else {
			return new MessageImpl(message, transactionHandler, resourceCloseEventListener);
		}
	}

  public Destination getDestinationCached() {
    return destination;
  }

  public boolean isNoLocalCached() {
    return noLocal;
  }

  public String getMessageSelectorCached() {     
    return messageSelector;
  }

  /**
   * Creates a new vendor consumer from the cached destination, selector and noLocal. It then
   * switches transactionHandler and sessionHandle to the new managed connection and session handle
   * before clearing isDetached.
   */
  void attach(Session vendorSession, ManagedConnectionImpl managedConnection, SessionImpl sessionHandle) throws JMSException {
    // durable subscriptions are recreated under the same subscription name
    if (this instanceof TopicSubscriberImpl && ((TopicSubscriberImpl)this).isDurable()) {
      messageConsumer = vendorSession.createDurableSubscriber((Topic)destination, ((TopicSubscriberImpl) this).getSubscription(), messageSelector, noLocal);
    } else {
      messageConsumer = vendorSession.createConsumer(destination, messageSelector, noLocal);
    }
    transactionHandler = managedConnection;
    this.sessionHandle = sessionHandle;
    isDetached = false;
  }

  /**
   * A non-real detach of an already detached consumer returns early. A real detach always closes
   * the vendor consumer. In both remaining cases transactionHandler is null until attach runs.
   */
  public void detach(boolean isReal) throws JMSException {
    if (!isReal && isDetached) {
      return;
    }
    isDetached = true;
    if (isReal) {
      messageConsumer.close();
    }
    transactionHandler = null;
  }

  /**
   * Reattachment is left to the session handle. Callers invoke this before touching
   * messageConsumer or transactionHandler.
   */
  protected void checkDetached() throws JMSException {
    if (isDetached) {
      sessionHandle.attach();
    }
  }

  /**
   * Only TopicSubscriberImpl instances can be forbidden, and any other consumer passes this check.
   */
  private void isForbidden() throws JMSException {
    if (this instanceof TopicSubscriberImpl) {
      if (((TopicSubscriberImpl) this).isForbidden()) {
        throw new JMSException("The TopicSubscriber should be closed before JTA transaction is started or/and after JTA transaction is ended!");
      }
    }
  }

	/**
	 * Uses the JMS IllegalStateException, the standard signal for using a closed JMS object.
	 */
	protected void isClosed() throws javax.jms.IllegalStateException {
    if (isClosed) {
      throw new javax.jms.IllegalStateException("The JMS MessageConsumer is closed!");
    }
  }
}
