/*
 * Queue-flavoured producer built on MessageProducerImpl. It adds getQueue and queue-typed send
 * overloads that cast the vendor producer to QueueSender.
 */
package com.sap.engine.services.jmsconnector.cci;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSender;

public class QueueSenderImpl extends MessageProducerImpl implements QueueSender {

	public QueueSenderImpl(QueueSender messageProducer, SessionCloseEventListener transactionHandler, SessionImpl sessionHandle) {
		super(messageProducer, transactionHandler, sessionHandle);
	}

	/**
	 * The cast runs after checkDetached, so a detached sender first gets a new vendor producer.
	 */
	public Queue getQueue() throws JMSException {
		checkDetached();
    return ((QueueSender)messageProducer).getQueue();
  }

	/**
	 * Each queue send reattaches if needed and brackets the vendor call with beginTransaction and
	 * commitTransaction. On a JMSException it calls rollbackTransaction before rethrowing, like
	 * the inherited sends.
	 */
	public void send(Queue queue, Message message) throws JMSException {
    checkDetached();
    transactionHandler.beginTransaction(sessionHandle);
    try {
      ((QueueSender)messageProducer).send(queue, message);
    } catch (JMSException e) {
      transactionHandler.rollbackTransaction(sessionHandle);
      throw e;
    }
    transactionHandler.commitTransaction(sessionHandle);
  }

	public void send(Queue queue, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
    checkDetached();
    transactionHandler.beginTransaction(sessionHandle);
    try {
      ((QueueSender)messageProducer).send(queue, message, deliveryMode, priority, timeToLive);
    } catch (JMSException e) {
      transactionHandler.rollbackTransaction(sessionHandle);
      throw e;
    }
    transactionHandler.commitTransaction(sessionHandle);
  }
}
