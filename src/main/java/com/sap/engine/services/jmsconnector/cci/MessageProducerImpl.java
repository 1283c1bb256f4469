/*
 * Wraps a vendor MessageProducer so every send runs inside the connector's helper transaction and
 * a detached producer is rebuilt on demand. Each send rejects a closed producer, reattaches
 * through the SessionImpl if detached, then brackets the vendor send with beginTransaction and
 * commitTransaction. On a JMSException it calls rollbackTransaction before rethrowing. detach
 * closes and drops the vendor producer, and attach creates a new one on a fresh vendor session for
 * the cached destination. Only a real close, as decided by the connection, reaches the vendor and
 * the session.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.spi.ManagedConnectionImpl;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;

public class MessageProducerImpl implements MessageProducer {

	protected MessageProducer messageProducer;
	protected SessionCloseEventListener transactionHandler;
  protected SessionImpl sessionHandle;
  /**
   * The constructor does not set this field; attach uses whatever setDestinationCached stored. A
   * null value asks the vendor for a producer with no default destination.
   */
  private Destination destination;
  private boolean isClosed;
  /**
   * Set by detach and cleared by attach. While it is set, messageProducer and transactionHandler
   * are null.
   */
  protected boolean isDetached;

	public MessageProducerImpl(MessageProducer messageProducer, SessionCloseEventListener transactionHandler, SessionImpl sessionHandle) {
		this.messageProducer = messageProducer;
		this.transactionHandler = transactionHandler;
    this.sessionHandle = sessionHandle;
  }

	/**
	 * The property accessors reattach before forwarding but do not consult isClosed.
	 */
	public void setDisableMessageID(boolean value) throws JMSException {
    checkDetached();
		messageProducer.setDisableMessageID(value);
  }

	public boolean getDisableMessageID() throws JMSException {
    checkDetached();
		return messageProducer.getDisableMessageID();
  }

	public void setDisableMessageTimestamp(boolean value) throws JMSException {
    checkDetached();
		messageProducer.setDisableMessageTimestamp(value);
  }

	public boolean getDisableMessageTimestamp() throws JMSException {
    checkDetached();
		return messageProducer.getDisableMessageTimestamp();
  }

	public void setDeliveryMode(int deliveryMode) throws JMSException {
    checkDetached();
		messageProducer.setDeliveryMode(deliveryMode);
  }

	public int getDeliveryMode() throws JMSException {
    checkDetached();
		return messageProducer.getDeliveryMode();
  }

	public void setPriority(int defaultPriority) throws JMSException {
    checkDetached();
		messageProducer.setPriority(defaultPriority);
  }

	public int getPriority() throws JMSException {
    checkDetached();
		return messageProducer.getPriority();
  }

	public void setTimeToLive(long timeToLive) throws JMSException {
    checkDetached();
		messageProducer.setTimeToLive(timeToLive);
	}

	public long getTimeToLive() throws JMSException {
    checkDetached();
		return  messageProducer.getTimeToLive();
  }

	public Destination getDestination() throws JMSException {
    checkDetached();
		return messageProducer.getDestination();
  }

	public void close() throws JMSException {
    if (isClosed) {
      return;
    }

    // isRealClose on the connection decides whether the vendor producer is actually closed. The
    // wrapper is marked closed in both cases.
    boolean isReal = sessionHandle.getConnectionImpl().isRealClose();

    internalClose(isReal);
  }

  /**
   * The closed flag is set first. With isReal, the vendor producer is closed if present and the
   * session is told to drop this producer. After a detach the vendor producer is null, which the
   * null check covers.
   */
  public void internalClose(boolean isReal) throws JMSException {
    isClosed = true;
    if (isReal) {
      if (messageProducer != null) {
        messageProducer.close();
      }
      sessionHandle.messageProducerClosed(this);
    }
  }

	public void send(Message message) throws JMSException {
    isClosed();
    checkDetached();
    // Producers use the commitTransaction and rollbackTransaction pair, where consumers use the
    // acknowledge calls. A failed send rolls back before the exception propagates.
    transactionHandler.beginTransaction(sessionHandle);
    try {
      messageProducer.send(message);
    } catch (JMSException e) {
      transactionHandler.rollbackTransaction(sessionHandle);
      throw e;
    }
    transactionHandler.commitTransaction(sessionHandle);
  }

	public void send(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
    isClosed();
    checkDetached();
    transactionHandler.beginTransaction(sessionHandle);
    try {
      messageProducer.send(message, deliveryMode, priority, timeToLive);
    } catch (JMSException e) {
      transactionHandler.rollbackTransaction(sessionHandle);
      throw e;
    }
    transactionHandler.commitTransaction(sessionHandle);

  }

	public void send(Destination destination, Message message) throws JMSException {
    isClosed();
    checkDetached();
    transactionHandler.beginTransaction(sessionHandle);
    try {
      messageProducer.send(destination, message);
    } catch (JMSException e) {
      transactionHandler.rollbackTransaction(sessionHandle);
      throw e;
    }
    transactionHandler.commitTransaction(sessionHandle);
  }

	public void send(Destination destination, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
    isClosed();
    checkDetached();
    transactionHandler.beginTransaction(sessionHandle);
    try {
      messageProducer.send(destination, message, deliveryMode, priority, timeToLive);
    } catch (JMSException e) {
      transactionHandler.rollbackTransaction(sessionHandle);
      throw e;
    }
    transactionHandler.commitTransaction(sessionHandle);
  }

  public void setDestinationCached(Destination destination) {
    this.destination = destination;
  }

  public Destination getDestinationCached() {
    return destination;
  }

  /**
   * Creates the vendor producer from the cached destination and moves this wrapper to the new
   * managed connection and session handle before clearing isDetached.
   */
  public void attach(Session vendorSession, ManagedConnectionImpl managedSession, SessionImpl sessionHandle) throws JMSException {
    messageProducer = vendorSession.createProducer(destination);
    transactionHandler = managedSession;
    this.sessionHandle = sessionHandle;
    isDetached = false;
  }

  /**
   * A second detach returns at once. The vendor producer is closed and cleared, so any later use
   * must first pass through checkDetached.
   */
  public void detach() throws JMSException {
    if (isDetached) {
      return;
    }
    isDetached = true;
    messageProducer.close();
    messageProducer = null;
    transactionHandler = null;
  }

  protected void checkDetached() throws JMSException {
    if (isDetached) {
      sessionHandle.attach();
    }
  }

  protected void isClosed() throws javax.jms.IllegalStateException {
    if (isClosed) {
      throw new javax.jms.IllegalStateException("The JMS MessageProducer is closed!");
    }
  }
}
