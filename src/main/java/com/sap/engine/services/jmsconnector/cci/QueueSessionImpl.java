/*
 * Wraps a vendor QueueSession so that queue receivers and senders are made through the session
 * wrapper. Each create method first calls the inherited doChecks, which rejects a closed session
 * and re-attaches a detached one. It then casts vendorSession to QueueSession, wraps the vendor
 * object and adds the wrapper to the inherited consumer or producer list. Those lists are what
 * internalClose, attach and detach walk over.
 */
package com.sap.engine.services.jmsconnector.cci;

import com.sap.engine.services.jmsconnector.spi.ManagedConnectionImpl;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;

public class QueueSessionImpl extends SessionImpl implements QueueSession {

	public QueueSessionImpl(ConnectionImpl queueConnectionImpl, Session session, ManagedConnectionImpl managedConnection,
			boolean isTransacted, int acknowledgeMode) {
		super(queueConnectionImpl, session, managedConnection, isTransacted, acknowledgeMode);
	}

	public QueueReceiver createReceiver(Queue queue) throws JMSException {
		// A null selector means the receiver gets every message on the queue.
		return createReceiver(queue, null);
	}

	public QueueReceiver createReceiver(Queue queue, String messageSelector) throws JMSException {
		doChecks();
		
		//Cast to initial queue session in order to get queue usage.
		QueueReceiver vendorReceiver = ((QueueSession)vendorSession).createReceiver(queue, messageSelector);
		
		QueueReceiverImpl receiver = new QueueReceiverImpl(queue, vendorReceiver, messageSelector, managedConnectionImpl, this);
		// Without registration, closing or re-attaching the session would skip this receiver.
		messageConsumers.add(receiver);
		return receiver;
	}

	public QueueSender createSender(Queue queue) throws JMSException {
		doChecks();
		
		//Casting to real class initial implementation
		QueueSenderImpl sender = new QueueSenderImpl(((QueueSession)vendorSession).createSender(queue), managedConnectionImpl, this);
		// The queue is stored on the wrapper, so the sender keeps its destination.
		sender.setDestinationCached(queue);

		messageProducers.add(sender);

		return sender;
	}
	
	public int getType() {
		return 2;
	}	

}
