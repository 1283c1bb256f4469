package com.sap.engine.messaging.impl.util.largemessage;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.systemstatus.QueueStatus;
import com.sap.engine.messaging.impl.api.systemstatus.QueueStatusImpl;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.util.HashQueue;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p><code>LargeMessageSemaphore</code> is semaphore that controls allocating LargeMessageTickets.</p>
 * 
 * <p>The semaphore consists of threshold size, so given a message
 * a decision can be made, if the message is processed in normal or large msg pipeline.</p>
 * 
 * <p>The second thing that the semaphore manages is the amount of parallel resources for large messages. Because
 * large messages usually consume a huge amount of memory, 
 * there is a very high possibility of OutOfMemory situation to occur. So the second 
 * purpose of the semaphore object is to limit the number of parallel large msg 
 * processing and thus to avoid Out Of Memory error.</p>
 * 
 * <p>When a msg is received, it can be checked if the msg is a large msg. If so, 
 * it can continue in large msg processing. If not it can continue in normal msg processing. 
 * <p>In order to process large msgs, a resource has to be acquired via <code>tryAcquire</code>.
 * Messages for which no resource could be acquired can be enqueued in this semaphore.
 * If processing of a large msg has finished, the acquired ticket needs to be
 * released, in order to make the resources available to 
 * other large msg processes.
 */
public final class LargeMessageSemaphore {

	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/largemessage/LargeMessageSemaphore.java#1 $";
	private static final Trace TRACE = new Trace("$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/largemessage/LargeMessageSemaphore.java#1 $");
	
	/**
	 * Message size threshold (in bytes). 
	 * <p>If the message size is greater than threshold, then the message
	 * will be processed by the large msg processing pipeline.
	 */
	private int threshold;

	/**
	 * Number of resources which can be allocated in parallel for large msg processing.
	 * <p>Normally this variable is the number of large messages which can be processed in parallel
	 */
	private int numberOfPermits;

	/**
	 * Fair semaphore used for managing the permits. 
	 */
	private Semaphore semaphore;
	
	/**
	 * List for storing of enqueued msgs. 
	 * <p>When there are large msgs and <code>tryAcquire</code> is attempted and permits
	 * are not allocated, then msgs can be enqueued.
	 */
	private HashQueue<QueueEntry> queue;

	/**
	 * Number of the active tickets. 
	 * <p>When ticket is issued, the counter is increased.
	 * When ticket is released, the counter is decreased
	 */
	private AtomicInteger issuedTickets;

	/**
	 * LargeMessageSemaphore constructor.
	 * 
	 * @param    thresholdKBytes the size of threshold (in KBytes)
	 * @param	 numberOfPermists the number of permits that can be issued
	 * 		     in parallel 
	 */
	public LargeMessageSemaphore(int thresholdKBytes, int numberOfPermists) {
		this.numberOfPermits = numberOfPermists;
		this.semaphore       = new Semaphore(this.numberOfPermits, true);
		// The threshold is stored in bytes, so a threshold of 100 KBytes becomes 102400. Very
		// large KByte values overflow int here.
		this.threshold       = thresholdKBytes * 1024;
		
		this.queue           = new HashQueue<QueueEntry>();
		
		this.issuedTickets = new AtomicInteger(0);
	}

	/**
	  * Checks if a message size is large or normal
	  * to be processed by LargeMessage processing logic.
	  *
	  * @param	  sizeBytes the size in bytes of a message
	  * @return  <code>true</code> if the message is large or 
	  * 		 <code>false</code> otherwise.
	  */
	public boolean isLargeMessage(int sizeBytes) {
		final String SIGNATURE = "isLargeMessage(int sizeBytes)";
		TRACE.entering(SIGNATURE);
		// A size equal to the threshold still counts as normal; only a strictly larger size is
		// large.
		return TRACE.exiting(SIGNATURE,
						(sizeBytes > this.threshold));
	}
	
	/**
	  * Checks if a message size is XLarge message.
	  * <p>That means that all resources are going to be used for the processing of this msg.
	  * @param     sizeBytes the size of the message (in bytes)
	  * @return    <code>true</code> if the message is XLarge 
	  * 		   <code>false</code> otherwise
	  */
	public boolean isXLargeMessage(int sizeBytes) {
		final String SIGNATURE = "isXLargeMessage(int sizeBytes)";
		TRACE.entering(SIGNATURE);
		// With a 100 KByte threshold and 4 permits, any message over 409600 bytes is XLarge.
		return TRACE.exiting(SIGNATURE, (sizeBytes > (this.threshold * this.numberOfPermits)));
	}

	/**
	  * The method tries to acquire a resource for processing of specified message.
	  * <p>If free resources are available each call increases the number of issued tickets.
	  *
	  * @param     messageKey the key of a large message
	  * @param     sizeBytes the size of the messsage (in bytes)
	  * @return    <code>LargeMessageTicket</code> ticket assigned to specified message or
	  * 		   <code>null</code> if free resources are not available.
	  */
	public LargeMessageTicket tryAcquire(MessageKey messageKey, int sizeBytes) {
		final String SIGNATURE = "tryAcquire(MessageKey messageKey, int sizeBytes)";
		TRACE.entering(SIGNATURE);
		// A message below half the threshold rounds to 0 permits. Acquiring 0 permits always
		// succeeds, and the ticket that results holds nothing.
		int permits = calculatePermits(sizeBytes);
		//if permits are zero this means that the current message is not xLargeMessage
		boolean success = this.semaphore.tryAcquire(permits);
		if (success) {
			LargeMessageTicket ticket = 
				new LargeMessageTicket(permits, messageKey, this);
			// The counter goes up only after the permits have been obtained, so it never counts
			// tickets that hold nothing.
			this.issuedTickets.incrementAndGet();
			return TRACE.exiting(SIGNATURE, ticket);
		}
		TRACE.exiting(SIGNATURE);
		return null;
	}

	/**
	  * The method tries to acquire a resource for processing of specified message
	  * for limited amount of time.
	  * <p>If free resources are available each call increases the number of issued tickets.
	  * 
	  * @param	messageKey the key of a large message
	  * @param	sizeBytes the size of the messsage (in bytes)
	  * @param	timeout the time amount in miliseconds for trying acquiring
	  * @return	LargeMessageticket ticket assigned to specified message or
	  * 		<code>null</code> if free resources are not available.
	  */
	public LargeMessageTicket tryAcquire(MessageKey messageKey, int sizeBytes, long timeout) {
		final String SIGNATURE = "tryAcquire(MessageKey messageKey, int sizeBytes, timeout)";
		TRACE.entering(SIGNATURE);
		int permits = calculatePermits(sizeBytes);
		//if permits are zero this means that the current message is not xLargeMessage
		try {
			// A timeout of zero or less fails at once when the permits are not available.
			boolean success = this.semaphore.tryAcquire(permits, timeout, TimeUnit.MILLISECONDS);
			if (success) {
				LargeMessageTicket ticket =
					new LargeMessageTicket(permits, messageKey, this);
				this.issuedTickets.incrementAndGet();
				return TRACE.exiting(SIGNATURE, ticket);
			}
		} catch (InterruptedException e) {
			// An interrupt is logged and turned into a null result; the thread's interrupt status
			// is not set again here.
			TRACE.warningT(SIGNATURE, "Try acquiring {0} permits is interupted by {1}", permits, e);
		}
		TRACE.exiting(SIGNATURE);
		return null;
	}
	
	/**
	 * The method calculates number of permits.
	 * 
	 * @param	sizeBytes size in bytes of the large message.
	 * @return	int number of permits needed for processing the message.
	 */
	private int calculatePermits(int sizeBytes) {
		final String SIGNATURE = "calculatePermits(int sizeBytes)";
		TRACE.entering(SIGNATURE);
		// With a threshold of 102400 bytes, a 256000 byte message gives 2.5, which rounds to 3
		// permits.
		int permits = Math.round((float) sizeBytes / this.threshold);
		// The cap makes sure an XLarge message can still succeed by taking all permits, instead of
		// asking for more than exist and never getting them.
		permits = (permits < this.numberOfPermits) ? permits : this.numberOfPermits;
		return TRACE.exiting(SIGNATURE, permits);
	}
	
	/**
	  * The method releases the specified ticket.
	  *
	  * @param	ticket the ticket to be released
	  */
	void release(LargeMessageTicket ticket) {
		final String SIGNATURE = "release(LargeMessageTicket ticket)";
		TRACE.entering(SIGNATURE);
		// Checking isReleased stops a ticket from giving its permits back twice, which would push
		// availability above numberOfPermits.
		if (!ticket.isReleased()) {
			this.semaphore.release(ticket.getAcquiredPermits());
			this.issuedTickets.decrementAndGet();
		}
		TRACE.exiting(SIGNATURE);
	}

	/**
	  * Gets the number of maximum parallel large messages that can be processed.
	  * <p>This number is determined by the semaphore constructor.
	  *
	  * @return    int number of parallel large message supported by the semaphore
	  */
	public int getMaxPermits() {
		return this.numberOfPermits;
	}

	/**
	  * Gets the number of threads waiting for getting permits.
	  *
	  * @return    int number of threads that are waiting to receive permits.
	  */
	public int getWatingThreadsNumber() {
		return this.semaphore.getQueueLength();
	}

	/**
	  * Gets a number of available permits.
	  * <p>If the number of available is zero, then the system is in state - 
	  * there are no available resources for large message processing.
	  *
	  * @return    int number of permits.
	  */
	public int getAvailablePermits() {
		return this.semaphore.availablePermits();
	}

	/**
	  * Tells whether the permits a message of the given size needs are free now.
	  *
	  * @param	sizeBytes size in bytes of the message
	  * @return	<code>true</code> if a ticket for the message could be acquired now
	  */
	public boolean permitsAvailable(int sizeBytes) {
		return this.semaphore.availablePermits() >= calculatePermits(sizeBytes);
	}

	/**
	  * Puts a queue entry into the queue.
	  * 
	  * @param	queueEntry the queueEntry to be enqueued
	  */
	public synchronized void enqueue(QueueEntry queueEntry) {
		final String SIGNATURE = "enqueue(QueueEntry queueEntry)";
		TRACE.entering(SIGNATURE, queueEntry);
		// A queue entry is stored only here; this class never removes entries on its own, so
		// callers must dequeue them.
		this.queue.add(queueEntry);
		TRACE.exiting(SIGNATURE);
	}

	/**
	  * Removes a queue entry from the queue.
	  * 
	  * @param	entry the entry to be removed from the queue
	  * @return  true if the entry has been removed from the queue
	  */
	public synchronized boolean dequeue(QueueEntry entry) {
		final String SIGNATURE = "dequeue(QueueEntry entry)";
		TRACE.entering(SIGNATURE, entry);
		boolean removed = this.queue.remove(entry);
		return TRACE.exiting(SIGNATURE, removed);
	}

	/**
	  * Gets a number of large msgs waiting for permit availabilty.
	  * <p>That means - these messages are enqueued in this semaphore.
	  * 
	  * @return	int number of enqueued (waiting) large messages
	  */
	public synchronized int getQueueSize() {
		return this.queue.size();
	}

	/**
	  * Gets message keys of enqueued (waiting) large messages
	  *
	  * @return  <code>List</code> list of message keys
	  * @see	<code>MessageKey</code>
	  */
	public synchronized List<MessageKey> getMessageKeys() {
		final String SIGNATURE = "getMessageKeys()";
		TRACE.entering(SIGNATURE);

		// The keys are copied while the lock is held, so the caller gets a snapshot that later
		// enqueues do not change.
		ArrayList<MessageKey> messageKeys = new ArrayList<MessageKey>(this.queue.size());
		for (QueueEntry qEntry : this.queue) {
			messageKeys.add(qEntry.getMsgKey());
		}

		TRACE.exiting(SIGNATURE);
		return messageKeys;
	}
	
	/**
	  * Gets the number of currently active tickets
	  * <p>That means - this number is the number of tickets 
	  * that are currently issued but not released
	  *
	  * @return	int number of currently active tickets
	  */
	public int getNumberOfActiveTickets() {
		return this.issuedTickets.get();
	}
	/**
	  * Gets status of the queue.
	  *
	  * @param	includeMessageKeys whether the keys of the enqueued messages are included
	  * @return	QueueStatus status of the queue.
	  */
	public QueueStatus getQueueStatus(boolean includeMessageKeys) {
		final String SIGNATURE = "getQueueStatus(boolean includeMessageKeys)";
		TRACE.entering(SIGNATURE);
		// The queue size and permit values below are read one after another, not under a single
		// lock, so they may not match each other exactly.
		List<MessageKey> messageKeys = null;
		if (includeMessageKeys) {
			messageKeys = getMessageKeys();
		}
		// as we don't have a specific information settings for large messages
		// we shall feed resource information from the available information in
		// the queue status. 
		QueueStatus status = 
				new QueueStatusImpl("LargeMessages", "VirtualQueue", 
						    getQueueSize(), this.numberOfPermits, 0, 
						    this.numberOfPermits - getAvailablePermits(), 
						    getNumberOfActiveTickets(), true, messageKeys);
		TRACE.exiting(SIGNATURE);
		return status;
	}
}
