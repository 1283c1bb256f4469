package com.sap.engine.messaging.impl.core.queue;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.messaging.impl.core.queue.provider.WeightedRoundRobinQueueProvider;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.util.CountedHashSet;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.ConfigHandlerCallback;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Dispatcher queue that serves messages by weighted priority.
 */
public class DispatcherQueue extends Queue implements ConfigHandlerCallback {

	/** 
	 * The version information for this class. 
	 */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/DispatcherQueue.java#1 $";
		
	/**
	 * Trace object used for tracing this class.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/** Configuration property for the number of dispatcher worker threads.
	 */
	private static final String PROP_PRIO_DISP_THREAD_COUNT = "prioritization.dispatcherThreadCount";

	/** Configuration property for the weight of HIGH priority messages.
	 */
	private static final String PROP_PRIO_WEIGHT_HIGH = "prioritization.high";

	/** Configuration property for the weight of NORMAL priority messages.
	 */
	private static final String PROP_PRIO_WEIGHT_NORMAL = "prioritization.normal";

	/** Configuration property for the weight of LOW priority messages.
	 */
	private static final String PROP_PRIO_WEIGHT_LOW = "prioritization.low";

	/**
	 * Configuration property for the capacity wait time passed to the queue provider.
	 */
	private static final String PROP_ACQUIRE_TIMEOUT = "queue.capacityWait";
	
	/**
	 * Standard Constructor. Creates the queue with a weighted round-robin provider
	 * and registers for changes of the prioritization properties.
	 */
	public DispatcherQueue() {
	
		// Weights and the capacity wait time are read once here; weight changes later reach the
		// provider through propertyChanged, but the wait time is never reread.
		super(
			new WeightedRoundRobinQueueProvider(
				getPrioritizationWeights(),
				ConfigHandler.getPropertyAsLong(PROP_ACQUIRE_TIMEOUT, 60L)),
				"Dispatch",
				MessageType.DISPATCHER);
		
		this.inProcessingKeys = new CountedHashSet();
		this.registeredForQueueInsertKeys = new HashSet();
		this.eventHandlerUnavailableKeys = new HashMap();
		// The worker count defaults to 1, so without configuration messages are dispatched one at
		// a time.
		this.maxWorkerThreads = ConfigHandler.getPropertyAsInteger(PROP_PRIO_DISP_THREAD_COUNT, 1);
		// Registration happens last, so a callback can only arrive after all fields used by
		// propertyChanged are set.
		ConfigHandler.registerConfigCallback(
			this, new String[] {
				PROP_PRIO_WEIGHT_HIGH,
				PROP_PRIO_WEIGHT_NORMAL,
				PROP_PRIO_WEIGHT_LOW,
				PROP_PRIO_DISP_THREAD_COUNT });
	}

	/**
	 * @see com.sap.engine.messaging.impl.core.queue.Queue#getMaxWorkerThreads()
	 */
	protected int getMaxWorkerThreads() {
		return this.maxWorkerThreads; 
	}
	
	/**
	 * @see com.sap.engine.messaging.impl.core.queue.Queue#getThreadPoolSize()
	 */
	protected int getThreadPoolSize() {
		// Returning 0 here means this queue asks for no pooled threads of its own.
		return 0; 
	}

	/**
	 * Not supported on the dispatcher queue; always throws.
	 */
	public int recoverFromDBLoss(String jobName, long timeStamp) throws MessagingException {

		final String SIGNATURE = "recoverFromDBLoss(String, long)";
		TRACE.entering(SIGNATURE, jobName, Long.valueOf(timeStamp));

		// Callers get an exception rather than a silent zero, so a recovery attempt on this queue
		// cannot pass unnoticed.
		MessagingException me = new MessagingException("recoverFromDBLoss must not be invoked on the dispatcher queue");
		TRACE.throwing(SIGNATURE, me);
		throw me;
	}
	
	/**
	 * @see com.sap.engine.messaging.impl.core.queue.Queue#putInFront(MessageKey, ReceiverData, MessagePriority, int, boolean)
	 */
	protected void putInFront(MessageKey msgKey, ReceiverData recvData, MessagePriority prio, int messageSize, boolean isAdminAction) {

		final String SIGNATURE = "putInFront(MessageKey, ReceiverData, MessagePriotity, boolean)";
		TRACE.entering(SIGNATURE, msgKey, recvData, prio, Boolean.valueOf(isAdminAction));

		boolean isProcessing = false;
		// Status data is looked up before any monitor is taken, so the lookup and queue resolution
		// run without holding this queue's locks.
		StatusCollectorData sData = StatusCollector.getInstance().getStatusCollectorData(msgKey);
		
		Queue msgQueue = null;
		if (sData != null) { // no status data: only this queue's monitor is taken
			String msgQueueName = QueueManager.getQueueName(sData.getConnectionName(), sData.getMessageType());
			try {
				msgQueue = QueueManager.getInstance().getQueue(msgQueueName);
			} catch (MessagingException me) {
				// A missing message queue is not an error; the put simply goes ahead under this
				// queue's monitors only.
				TRACE.debugT(SIGNATURE, "Queue {0}{1} is not available.", sData.getConnectionName(), sData.getMessageType());
			}
		}
		
		// Lock order is this queue's provider, then the message queue's provider, then
		// inProcessingKeys; other code taking these monitors must keep this order to avoid
		// deadlock.
		synchronized (getQueueProvider()) {
			if (msgQueue != null) {
				synchronized (msgQueue.getQueueProvider()) {
					// The contains check and the insert share one lock, so a key cannot start
					// processing between them and be queued twice.
					synchronized (this.inProcessingKeys) { 
						isProcessing = inProcessingKeys.contains(msgKey);
						// A message already being processed is dropped with only a warning; the
						// caller is not told that nothing was queued.
						if (isProcessing) {
							TRACE.warningT(SIGNATURE, "Message {0} is already getting processed. Message is not put into queue (admin action).", msgKey);
						} else {								
							super.putInFront(msgKey, recvData, prio, messageSize, isAdminAction);
						}						
					} // synchronized in processingKeys						
				} // synchronized msgQueue
			} else {
				synchronized (this.inProcessingKeys) { 
					isProcessing = inProcessingKeys.contains(msgKey);
					if (isProcessing) {
						TRACE.warningT(SIGNATURE, "Message {0} is already getting processed. Message is not put into queue (admin action).", msgKey);
					} else {								
						super.putInFront(msgKey, recvData, prio, messageSize, isAdminAction);
					}						
				} // synchronized in processingKeys						
			}
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Signals the queue provider that processing capacity is available.
	 */
	public void signalCapacityAvailable() {
		((WeightedRoundRobinQueueProvider)getQueueProvider()).signalCapacityAvailable();
	}
	
	/**
	 * @see com.sap.engine.messaging.impl.core.queue.Queue#notifyCapacityAvailable()
	 */
	protected void notifyCapacityAvailable() throws MessagingException {
		// do nothing
	}
	
	/**
	 * @see com.sap.engine.messaging.impl.core.queue.Queue#waitForProcessingCapacity()
	 */
	protected void waitForProcessingCapacity() throws InterruptedException {
	
		final String SIGNATURE = "waitForProcessingCapacity()";
		TRACE.entering(SIGNATURE);
		
		((WeightedRoundRobinQueueProvider)getQueueProvider()).waitForProcessingCapacity();
		
		TRACE.exiting(SIGNATURE);
	}

	
	/**
	 * Returns the prioritization weights of the queue messages.
	 * @return the prioritization weights of the queue messages. 
	 * */
	public static int[] getPrioritizationWeights() {
		// Order is HIGH, NORMAL, LOW; the defaults 75, 20 and 5 add up to 100, so with no
		// configuration a HIGH message is served about 75 times out of 100.
		return new int[] {
		    ConfigHandler.getPropertyAsInteger(PROP_PRIO_WEIGHT_HIGH, 75),
		    ConfigHandler.getPropertyAsInteger(PROP_PRIO_WEIGHT_NORMAL, 20),
		    ConfigHandler.getPropertyAsInteger(PROP_PRIO_WEIGHT_LOW, 5) };
	}

	/**
	 * @see com.sap.engine.messaging.runtime.ConfigHandlerCallback#propertyChanged(java.lang.String)
	 */
	public void propertyChanged(String propName) {
		final String SIGNATURE = "propertyChanged(String)";
		TRACE.entering(SIGNATURE, propName);
		
		// Any property other than the thread count is treated as a weight change, and all three
		// weights are reread together.
		if (PROP_PRIO_DISP_THREAD_COUNT.equals(propName)) {
			this.maxWorkerThreads = ConfigHandler.getPropertyAsInteger(PROP_PRIO_DISP_THREAD_COUNT, 1);			
			// After the worker limit changes, checkAndIncreaseWorkers is called right away, so a
			// raised limit takes effect without waiting for new messages.
			checkAndIncreaseWorkers();
		} else {
			WeightedRoundRobinQueueProvider queueProvider = (WeightedRoundRobinQueueProvider) this.getQueueProvider();
			queueProvider.updateProbabilities(getPrioritizationWeights());
		}
		
		TRACE.exiting(SIGNATURE);			
	}
	
}
