package com.sap.engine.messaging.impl.core.queue;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.exception.QueueUnavailableException;
import com.sap.engine.interfaces.messaging.api.systemstatus.QueueStatus;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.messaging.impl.core.queue.consumer.DispatcherQueueConsumer;
import com.sap.engine.messaging.impl.core.queue.provider.QueueProviderFactory;
import com.sap.engine.messaging.impl.protocol.exception.ExceptionMessage;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.largemessage.LargeMessageSemaphore;
import com.sap.engine.messaging.impl.util.optimization.ICOHandler;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.ConfigHandlerCallback;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Maintains a registry of queues available for queueing messages for further dispatching.
 * Provides both access to the queues, as well as access to the information from all the queues.
 * @see Queue
 * @see com.sap.engine.interfaces.messaging.api.systemstatus.QueueSystemStatus
 */
public class QueueManager implements ConfigHandlerCallback {
	
	// Revision identifier.
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/QueueManager.java#1 $";
	
	/**
	 * Trace utility.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Name of dispatcher queue.
	 */
	protected static final String DISPATCHER_QUEUE = "Dispatch";
	
	/**
	 * Singleton instance.
	 */
	private static volatile QueueManager singleton;
	
	/**
	 * Hashtable of queues, keyed by the queue name (connection name + type).
	 */
	private Hashtable<String,Queue> queueTable;
	
	/**
	 * Class used to store AuditLog entries.
	 */
	private AuditAccessImpl audit = null;
	
	/**
	 * Large Message Semaphore.
	 */
	private LargeMessageSemaphore largeMessageSemaphore;
	
	/**
	 * Message Types, a wordlist of which can use the dispatcher queue.
	 */
	private String useDispatcherQueueTypes;
	
	
	/**
	 * Constructor for the QueueManager.
	 *
	 */
	private QueueManager() {
		
		final String SIGNATURE = "QueueManager()";
		TRACE.entering(SIGNATURE);
		
		// Initialize.
		queueTable = new Hashtable<String,Queue>();
		audit = new AuditAccessImpl();
		
		// Create the Dispatcher queue.
		Queue dispatcher = new DispatcherQueue();
		// The dispatcher queue is registered before anything else, so getQueue("Dispatch") and
		// startDispatcher always find it for the life of this instance unless it is released by
		// name.
		queueTable.put(DISPATCHER_QUEUE, dispatcher);
		
		// Register for change of configuration parameters.
		ConfigHandler.registerConfigCallback(this, new String[]{"connectionParams"});
		
		// Get the message types that use the dispatcher queue.
		useDispatcherQueueTypes = ConfigHandler.getProperty("prioritization.dispatcherQueueEnabledQueueTypes", "Send,Recv,Call,Rqst");
		
		// Create the large message semaphore.
		boolean largeMessageSupport = ConfigHandler.getPropertyAsBoolean("largemessage.enabled", false);
		// The semaphore exists only when large message support is enabled; otherwise it stays
		// null, getLargeMessageSemaphore returns null and the status listing omits it.
		if(largeMessageSupport) {
			int threshold = ConfigHandler.getPropertyAsInteger("largemessage.threshold", 10240);
			int permits = ConfigHandler.getPropertyAsInteger("largemessage.permits", 10);
			largeMessageSemaphore = new LargeMessageSemaphore(threshold, permits);
		}

		TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Called by the ConfigHandler when a property change is received from the server.
	 * @param propName Name of the property that has changed.
	 */
	public void propertyChanged(String propName) {
	
		final String SIGNATURE = "propertyChanged(String)";
		TRACE.entering(SIGNATURE, propName);
		
		// Other property names are ignored; propName must not be null.
		if(propName.equals("connectionParams"))
			updateWorkerConfig();
				
		TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Updates the worker configuration in all the queues.
	 */
	private void updateWorkerConfig() {
		
		final String SIGNATURE = "updateWorkerConfig()";
		TRACE.entering(SIGNATURE);
		
		// Update the worker configuration in all the queue.
		Queue[] queues = getAllQueues();
		// getAllQueues leaves out the dispatcher queue, so its worker configuration is not
		// refreshed by this loop.
		for(Queue queue : queues)
			queue.readAndCacheWorkerConfig();
		
		TRACE.exiting(SIGNATURE);
	}

	
	/**
	 * Returns the singleton instance of the QueueManager.
	 * @return The singleton instance.
	 */
	public static QueueManager getInstance() {
	
		final String SIGNATURE = "getInstance()";
		TRACE.entering(SIGNATURE);
		
		QueueManager result = singleton;
		// Double-checked locking: the unsynchronized read skips the lock once created, and the
		// second check inside the lock stops two threads from each building an instance. The field
		// is volatile, so a thread outside the lock sees it only after construction is visible.
		if(result == null) {
			synchronized (QueueManager.class) {
				if(singleton == null)
					singleton = new QueueManager();
				result = singleton;
			}
		}
		
		TRACE.exiting(SIGNATURE, result);
		return result;
	}
	
	
	/**
	 * Destroys this instance and releases the resources.
	 */
	public static synchronized void destroy() {
		
		final String SIGNATURE = "destroy()";
		TRACE.entering(SIGNATURE);
		
		// Destroy this instance.
		QueueProviderFactory.destroy();
		// Clearing the reference makes the next getInstance build a new manager with a fresh queue
		// table and dispatcher queue; queues held by the old instance are not released here.
		singleton = null;
		
		TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Returns the registry name under which a queue is stored, given the connection name and type.
	 * @param connectionName Name of the connection for which the queue is created.
	 * @param type Type of the messages to be put in the queue.
	 * @return The registry name for the queue.
	 */
	public static String getQueueName(String connectionName, MessageType type) {
		
		final String SIGNATURE =
			"getQueue(String, MessageType)";
		TRACE.entering(SIGNATURE, connectionName, type);
		
		// Get the queue name.
		String queueName = connectionName + type.toString();
		TRACE.exiting(SIGNATURE, queueName);
		return queueName;
	}
	
	
	/**
	 * Gets an existing queue from the registry.
	 * If a queue with such name is not available in the registry,
	 * throws a <code>QueueUnavailableException</code>.
	 * @param queueName Registry name of the requested queue.
	 * @return The queue associated with the given name.
	 * @throws MessagingException if the queue with the given name is not available in
	 * the registry.
	 * @see QueueUnavailableException
	 */
	public Queue getQueue(String queueName) throws MessagingException {
			
		final String SIGNATURE =
			"getQueue(String)";
		TRACE.entering(SIGNATURE, queueName);
		
		// Get the queue.
		if(TRACE.beLogged(100))
			TRACE.debugT(SIGNATURE, "Getting queue " + queueName + " from queue table.");
		Queue queue = queueTable.get(queueName);
		if(queue == null) {
			TRACE.debugT(SIGNATURE, "Could not get queue: " + queueName);
			throw new QueueUnavailableException(queueName);
		}
		
		TRACE.exiting(SIGNATURE, queue);
		return queue;
	}
	
	
	/**
	 * Gets an existing queue from the registry.
	 * If a queue with such connection name and message type is not available in the registry,
	 * throws a <code>QueueUnavailableException</code>.
	 * @param connection Name of the connection for which the queue is requested.
	 * @param type Type of the messages to be stored in the queue.
	 * @return The queue associated with the given name.
	 * @throws MessagingException if the queue with the given name is not available in
	 * the registry.
	 * @see QueueUnavailableException
	 */
	public Queue getDispatcherQueue(String connection, MessageType type) throws MessagingException {
			
		final String SIGNATURE = "getDispatcherQueue(String, MessageType)";
		TRACE.entering(SIGNATURE);
			
		// Get the appropriate queue.
		Queue queue = null;
		// The dispatcher queue is used for a null type, for the dispatcher type with the
		// dispatcher name, or for any type whose name appears in the configured list. The name
		// is compared by text, so any connection string equal to "Dispatch" matches here.
		// The list check is a substring test, so a type name that
		// is part of a longer configured word also matches.
		if(type == null ||
			(type == MessageType.DISPATCHER && DISPATCHER_QUEUE.equals(connection)) ||
			useDispatcherQueueTypes.contains(type.toString())) {
			TRACE.debugT(SIGNATURE, "Getting queue " + DISPATCHER_QUEUE + " from queue table.");
			queue = queueTable.get(DISPATCHER_QUEUE);
			if(queue == null) {
				TRACE.debugT(SIGNATURE, "Could not get queue: " + DISPATCHER_QUEUE);
				throw new QueueUnavailableException(DISPATCHER_QUEUE);
			}
		} else {
			String queueName = connection + type.toString();
			TRACE.debugT(SIGNATURE, "Getting queue " + queueName + " from queue table.");
			queue = queueTable.get(queueName);
			if(queue == null) {
				TRACE.debugT(SIGNATURE, "Could not get queue: " + queueName);
				throw new QueueUnavailableException(queueName);
			}
		}
		
		// Return appropriate queue.
		TRACE.exiting(SIGNATURE, queue);
		return queue;
	}
	
	
	/**
	 * Removes and releases an existing queue from the registry.
	 * No action is performed if a queue with such connectionName and type
	 * is not registered.
	 * @param connectionName Name of the connection for which the queue is requested.
	 * @param type Type of the messages stored in the queue.
	 */
	public void releaseQueue(String connectionName, MessageType type) {
		
		final String SIGNATURE = "releaseQueue(String, MessageType)";
		TRACE.entering(SIGNATURE, connectionName, type);
		
		// Built the same way as getQueueName, so the key matches the one createQueue stored.
		String queueName = connectionName + type.toString();
		TRACE.debugT(SIGNATURE, "Getting queue " + queueName + " from queue table.");
		Queue queue = queueTable.get(queueName);
		if(queue == null) {
			TRACE.debugT(SIGNATURE, "Queue not available. Nothing to release.");
		} else {
			// Remove queue from table and release.
			queueTable.remove(queueName);
			queue.release();
			TRACE.debugT(SIGNATURE, "Queue released and removed from registry.");
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Registers with dispatcher queue for queue insert event for a message.
	 * @param queueMessage QueueMessage for which to register for queue insert.
	 * @throws MessagingException In case of messaging runtime error.
	 */
	public void registerForQueueInsert(QueueMessage queueMessage) throws MessagingException {
			
		final String SIGNATURE = "registerForQueueInsert(QueueMessage)";
		if(TRACE.beLogged(200))
			TRACE.entering(SIGNATURE, queueMessage);
		
		// Get dispatcher queue and register.
		Queue queue = getDispatcherQueue(queueMessage.getConnectionName(), queueMessage.getMessageType());
		queue.registerForQueueInsert(queueMessage.getMessageKey());
		
		if(TRACE.beLogged(200))
			TRACE.exiting(SIGNATURE);
	}
		
	
	/**
	 * Deregisters from queue insert events for a message.
	 * @param queueMessage QueueMessage for which to deregister from queue insert.
	 * @throws Exception In case of messaging runtime error.
	 */
	public void deregisterFromQueueInsert(QueueMessage queueMessage) throws Exception {
				
		final String SIGNATURE = "deregisterFromQueueInsert(QueueMessage)";
		if(TRACE.beLogged(200))
			TRACE.entering(SIGNATURE, queueMessage);
		
		// Get the queue and deregister.
		Queue queue = getDispatcherQueue(queueMessage.getConnectionName(), queueMessage.getMessageType());
		queue.deregisterFromQueueInsert(queueMessage.getMessageKey());
		
		if(TRACE.beLogged(200))
			TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Creates and registers a new queue for the given connection name and type.
	 * If a queue already exists for the given connectionName and type, no queue is created,
	 * and the existing queue is returned.
	 * @param connectionName Name of the connection for which the queue is requested.
	 * @param type Type of the messages stored in the queue.
	 * @param timeStamp Time stamp passed to a newly created queue.
	 * @return The queue associated with the given connection and type.
	 * @throws MessagingException in case of queue creation failure.
	 * @see Queue
	 */
	public Queue createQueue(String connectionName, MessageType type,	long timeStamp) throws MessagingException {
		
		final String SIGNATURE =
			"createQueue(String, MessageType, long)";
		TRACE.entering(SIGNATURE, connectionName, type, new Long(timeStamp));
		
		// Create and register the queue.
		String queueName = connectionName + type.toString();
		// Check and insert run under the table's monitor, so two threads creating the same
		// name at once share a single queue.
		Queue queue;
		synchronized (queueTable) {
		queue = queueTable.get(queueName);
		if(queue != null)
			TRACE.debugT(SIGNATURE, "Could not create already existing queue " + queueName + ". Returning existing queue.");
		else {
			TRACE.debugT(SIGNATURE, "Creating new queue: " + queueName);
				
			queue = new Queue(connectionName, type, timeStamp);
			TRACE.debugT(SIGNATURE, "Created new queue for connection {0} and type {1}.", connectionName, type.toString());
				
			queueTable.put(queueName, queue);
				
			TRACE.debugT(SIGNATURE, "Put queue " + queueName + " in queue table.");
		}
		}
		
		TRACE.exiting(SIGNATURE, queue);
		return queue;
	}


	/**
	 * Notifies that error has occurred for an async message. Forwards this error to
	 * either the application or the wire protocol from which the message was received, depending
	 * on the type of this message.
	 * @param services Services object to use for dispatching the message to application.
	 * @param queueMessage QueueMessage that caused the error.
	 * @param exception The error that occurred.
	 */
	public void sendAsyncError(Services services, QueueMessage queueMessage, MessagingException exception) {
		
		final String SIGNATURE =
			"sendAsyncError(Services, QueueMessage, MessagingException)";
		if(TRACE.beLogged(200))
			TRACE.entering(SIGNATURE, services, queueMessage, exception);
		
		// Log the current procedure.
		MessageKey messageKey = queueMessage.getMessageKey();
		TRACE.infoT(SIGNATURE, "Sending error notification for async message {0}.", messageKey);
		
		// Decide who should receive this async error.
		boolean isICOMessage =
			ICOHandler.isICOMessage(queueMessage.getTransportableMessage()) ||
			ICOHandler.hasIcoOrIflowScenarioId(queueMessage.getTransportableMessage());
		TRACE.infoT(SIGNATURE, "ICO message processing feature of XI message {0} is set to {1}",
				messageKey, Boolean.valueOf(isICOMessage));
		
		boolean isAckMessage = queueMessage.getTransportableMessage().isAck();
		TRACE.infoT(SIGNATURE, "XI message acknowledgement flag for {0} is set to {1}",
				messageKey, Boolean.valueOf(isAckMessage));

		// Acknowledgements never produce an error notification. Received or ICO messages go to the
		// wire protocol; sent messages go to the application; any other type is dropped without
		// notice.
		if(!isAckMessage &&
			(queueMessage.getMessageType() == MessageType.RECEIVE || isICOMessage)) { //This is an async wire protocol message.
						
			//Send the message to the wire protocol.
			sendAsyncErrorToWire(services, queueMessage, exception);
		}
		//Send the message to the application.
		else if (!isAckMessage &&
		queueMessage.getMessageType() == MessageType.SEND) { //This is an async application message.
			sendAsyncErrorToApp(services, queueMessage, exception);
		}
			
		if(TRACE.beLogged(200))
			TRACE.exiting(SIGNATURE);
	}

	
	/**
	 * Sends the given exception to the application.
	 * @param services Services object for dispatching the exception to the application.
	 * @param queueMessage QueueMessage that caused the exception.
	 * @param exception Exception caused for the message.
	 */
	private void sendAsyncErrorToApp(Services services, QueueMessage queueMessage, MessagingException exception) {
		
		final String SIGNATURE =
			"sendAsyncErrorToApp(Services, TransportableMessage, MessagingException)";
		if(TRACE.beLogged(200))
			TRACE.entering(SIGNATURE, services, queueMessage, exception);
		
		MessageKey msgKey = queueMessage.getMessageKey();
		try {
			//Create an ExceptionMessage.
			ExceptionMessage excpMsg = new ExceptionMessage
				(exception, queueMessage.getTransportableMessage().getToParty(),
					queueMessage.getTransportableMessage().getFromParty(),
					queueMessage.getTransportableMessage().getToService(),
					queueMessage.getTransportableMessage().getFromService(),
					new Action("Exception", ""), //Specifies that this is an exception message.
					MessageDirection.INBOUND);
			excpMsg.setTimeSent(System.currentTimeMillis());
			excpMsg.setPersistUntil(queueMessage.getTransportableMessage().getPersistUntil());
			excpMsg.setValidUntil(queueMessage.getTransportableMessage().getValidUntil());
			excpMsg.setRefToMessageId(queueMessage.getTransportableMessage().getMessageId());
			DeliverySemantics ds = queueMessage.getTransportableMessage().getDeliverySemantics();
			excpMsg.setDeliverySemantics(ds);
			// A sequence id is copied only for in-order delivery, so the error message keeps its
			// place in the original sequence.
			if(ds == DeliverySemantics.ExactlyOnceInOrder) {
				excpMsg.setSequenceId(queueMessage.getTransportableMessage().getSequenceId());
			}
			
			// The audit entries bracket the hand-off: a TRYING entry without a matching SUCCESS
			// shows that services.receive failed.
			audit.addAuditLogEntry
				(msgKey, AuditLogStatus.ERROR, "SEND_ASYNC_ERROR_TRYING", new Object[] {exception, excpMsg.getMessageKey()}); //Log this call
			
			//Hand this exception message to the services for delivery.
			services.receive(excpMsg);
			
			audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "SEND_ASYNC_ERROR_SUCCESS"); //Log result
			
			TRACE.debugT(SIGNATURE, "Async error message {0} successfully returned to app: {0}", excpMsg.getMessageKey(), exception);
		} catch(MessagingException me) {
			TRACE.catching(SIGNATURE, me);
			TRACE.errorT(SIGNATURE, "Could not return async error message to app due to {0}.", me);
			
			audit.addAuditLogEntry
				(msgKey, AuditLogStatus.ERROR, "SEND_ASYNC_ERROR_ERROR", new Object[] {exception}); //Log error
		}
		
		if(TRACE.beLogged(200))
			TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Sends the given exception to the wire protocol from which the message was received.
	 * @param services <code>Services</code> object for dispatching the exception to the wire protocol.
	 * @param queueMessage Original message for which the exception was caused.
	 * @param exception <code>MessagingException</code> that caused the exception.
	 */
	private void sendAsyncErrorToWire(Services services, QueueMessage queueMessage, MessagingException exception) {
		
		final String SIGNATURE =
			"sendAsyncErrorToWire(Services, QueueMessage, MessagingException)";
		if(TRACE.beLogged(200))
			TRACE.entering(SIGNATURE, services, queueMessage, exception);
		
		MessageKey msgKey = queueMessage.getMessageKey();
		try {
			audit.addAuditLogEntry
				(msgKey, AuditLogStatus.ERROR, "RECEIVE_ASYNC_ERROR_TRYING", new Object[] {exception}); //Log this call
			
			//Find the protocol and execute its onError() function.
			EventHandler handler = MessagingSystem.lookupEventHandler(queueMessage.getProtocol());
			// A null result from the lookup raises NullPointerException, which the catch below
			// records like any other failure.
			handler.onError(services, queueMessage.getTransportableMessage(), exception);
			
			// The success entry is still logged with ERROR status, since it records the delivery
			// of an error.
			audit.addAuditLogEntry
				(msgKey, AuditLogStatus.ERROR, "RECEIVE_ASYNC_ERROR_SUCCESS", new Object[] {exception}); //Log result
			
			TRACE.debugT(SIGNATURE, "Async error notification successfull for message: {0}", queueMessage.getMessageKey());
		} catch(Exception e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE, "Could not send async error notification due to {0}", e);
			
			audit.addAuditLogEntry
				(msgKey, AuditLogStatus.ERROR, "RECEIVE_ASYNC_ERROR_ERROR", new Object[] {e}); //Log error
		}

		if(TRACE.beLogged(200))
			TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Gets the system status of queues currently available with the messaging system.
	 * @return The system status of the queues.
	 * @see QueueStatus
	 */
	public QueueStatus[] getQueueSystemStatus() {
		return getQueueSystemStatus(false);
	}


	/**
	 * Gets the system status of queues currently available with the messaging system.
	 * @param includeMessageKeys Boolean value specifying whether or not MessageKeys of the messages
	 * in each queue are also required as part of queue system status.
	 * @return The system status of the queues.
	 * @see QueueStatus
	 */
	public QueueStatus[] getQueueSystemStatus(boolean includeMessageKeys) {
		
		final String SIGNATURE =
			"getQueueSystemStatus(boolean)";
		TRACE.entering(SIGNATURE, Boolean.valueOf(includeMessageKeys));
		
		// Get all the queues.
		Queue[] queues;
		// Hashtable methods lock the table itself, so holding the same monitor makes the snapshot
		// consistent with concurrent puts and removes.
		synchronized (queueTable) {
			// Status is gathered from the snapshot outside the lock, so slow queue calls do not
			// block registry changes. This listing includes the dispatcher queue.
			queues = queueTable.values().toArray(new Queue[0]);
		}
		
		// Get status of each queue.
		List<QueueStatus> list = new ArrayList<QueueStatus>();
		for(Queue queue : queues) {
			QueueStatus queueStatus = queue.getQueueStatus(includeMessageKeys);
			list.add(queueStatus);
		}
		
		// Get status of the Large Message Semaphore.
		if(largeMessageSemaphore != null) {
			QueueStatus largeMessageStatus = largeMessageSemaphore.getQueueStatus(includeMessageKeys);
			list.add(largeMessageStatus);
		}
		
		// Create the queue status array.
		Collections.sort(list);
		QueueStatus[] queueStatus = new QueueStatus[list.size()];
		if(list.size() > 0)
			list.toArray(queueStatus);
		
		TRACE.exiting(SIGNATURE, queueStatus);
		return queueStatus;
	}
	
	
	/**
	 * Gets the handles to all the queues currently available with the QueueManager
	 * in no particular order, except the dispatcher queue.
	 * @return Handles to the queues (in no particular order).
	 */
	public Queue[] getAllQueues() {
		
		final String SIGNATURE =
			"getAllQueues()";
		TRACE.entering(SIGNATURE);
		
		// Get all the queues.
		List<Queue> list = new ArrayList<Queue>();
		
		// Iterating a Hashtable view needs the table's monitor; without it a concurrent change may
		// fail the iteration.
		synchronized (queueTable) {
			Iterator<Queue> iter = queueTable.values().iterator();
			while (iter.hasNext()) {
				Queue q = iter.next();
				// Every queue of dispatcher type is left out, not only the one named "Dispatch".
				if (q.getType() != MessageType.DISPATCHER)
					list.add(q);
			}
		}
		
		// Create the queue array.
		Queue[] queues = new Queue[list.size()];
		if(list.size() > 0)
			list.toArray(queues);
		
		TRACE.exiting(SIGNATURE, queues);
		return queues;
	}

	
	/**
	 * Starts the Dispatcher queue with its consumer.
	 * The Dispatcher queue is a special queue of type <code>MessageType.DISPATCHER</code>.
	 * @throws MessagingException in case of messaging runtime error.
	 * @see DispatcherQueue
	 */
	public void startDispatcher() throws MessagingException {
		
		final String SIGNATURE =
			"startDispatcher()";
		TRACE.entering(SIGNATURE);
		
		// Start the dispatcher queue and its consumer.
		Queue dispatcher = queueTable.get(DISPATCHER_QUEUE);
		try {
			dispatcher.start(new DispatcherQueueConsumer(dispatcher));
		} catch(MessagingException e) {
			TRACE.catchingFatal(SIGNATURE, e);
			TRACE.fatalT(SIGNATURE, "Unable to start the dispatcher queue: {0}", e);
			// The cause is wrapped so callers see a single startup failure message with the
			// original kept as its cause.
			MessagingException me = new MessagingException("Unable to start the dispatcher queue", e);
			TRACE.throwing(SIGNATURE, me);
			throw me;
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	
	/**
	 * Gets the Large Message Semaphore.
	 * @return LargeMessageSemaphore The Large Message Semaphore, or <code>null</code> if large message support is disabled.
	 */
	public LargeMessageSemaphore getLargeMessageSemaphore() {
		return largeMessageSemaphore;
	}
	
	
	/**
	 * Gets a boolean telling whether the dispatcher queue should be used for this type,
	 * as opposed to individual queues for each connection and message type pair.
	 * If the input type is <code>null</code>, the flag will always be <code>true</code>.
	 * @param type Type of the message, or <code>null</code>.
	 * @return <code>true</code> if only the dispatcher queue should be used for the given message type.
	 */
	public boolean getUseDispatcherQueue(MessageType type) {
		// The check is a substring test on the configured comma list, not a word match; with the
		// default "Send,Recv,Call,Rqst" any type whose name is contained in that text selects the
		// dispatcher queue.
		return (type == null || useDispatcherQueueTypes.contains(type.toString()));
	}
}
