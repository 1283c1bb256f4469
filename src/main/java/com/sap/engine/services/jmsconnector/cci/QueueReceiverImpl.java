/*
 * Queue-flavoured consumer that reuses MessageConsumerImpl with noLocal fixed to false. It adds
 * getQueue, which checks closed state and reattaches before asking the vendor receiver for its
 * queue.
 */
package com.sap.engine.services.jmsconnector.cci;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueReceiver;

public class QueueReceiverImpl extends MessageConsumerImpl implements QueueReceiver {

	public QueueReceiverImpl(Queue queue, QueueReceiver messageConsumer, String messageSelector, SessionCloseEventListener transactionHandler, SessionImpl sessionHandle) {
		super(queue, messageConsumer, messageSelector, false, transactionHandler, sessionHandle);
	}

	 public Queue getQueue() throws JMSException {
     isClosed();
     checkDetached();
		return ((QueueReceiver)messageConsumer).getQueue();
  }

}
