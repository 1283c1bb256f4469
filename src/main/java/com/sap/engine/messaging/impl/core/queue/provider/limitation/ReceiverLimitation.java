/*
 * Limits how many queue entries per receiver may be in processing at once, and estimates how many
 * queued entries could be processed now. blockResources admits an entry by raising the in-flight
 * count for its receiver string up to queueParallelism and marks it with a ticket.
 * unblockResources and releaseResources lower that count only for ticketed entries. entryAdded and
 * entryRemoved keep queued counts per receiver, plus one counter for exempt entries, and
 * getProcessibleSize combines both maps. On a shared queue the three-argument constructor can
 * exempt ICO or Classic entries from the limit.
 */
package com.sap.engine.messaging.impl.core.queue.provider.limitation;

import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.provider.QueueProvider;
import com.sap.engine.messaging.impl.core.queue.provider.receiver.ReceiverTicket;
import com.sap.engine.messaging.impl.util.MutableInteger;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ReceiverLimitation implements QueueProviderLimitation {
	public static final String VERSION_ID =
		"$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/limitation/ReceiverLimitation.java#1 $";
	private static final Trace TRACE =
		new Trace("$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/limitation/ReceiverLimitation.java#1 $");

	/**
	 * Maximum in-flight entries per receiver string. The check is >=, but a receiver with no map
	 * key is always admitted, so with 0 the first entry passes (key created at 1) and the next is
	 * refused (1 >= 0).
	 */
	private int queueParallelism = 0;
	/**
	 * Receiver data string to number of ticketed entries. Keys are created at 1, raised from
	 * there, and removed instead of being lowered from 1, so a present key holds at least 1.
	 */
	private HashMap<String, MutableInteger> receiverTracking;
	/**
	 * Receiver data string to number of queued, non-exempt entries, kept by entryAdded and
	 * entryRemoved with the same create-at-1, remove-at-1 rule.
	 */
	private HashMap<String, MutableInteger> receiverMessageCountTracking;
	/**
	 * Queued entries exempt from the limit; these are counted in total, not per receiver.
	 */
	private int unlimitedMessageCount = 0;
	private boolean sharedQueue;
	private boolean considerClassic;
	private boolean considerICO;
	
	/**
	 * Non-shared queue: sharedQueue is false, so unlimitedProcessing returns false and every entry
	 * is limited whatever the two consider flags hold.
	 */
	public ReceiverLimitation(int parallelism) {
		receiverTracking = new HashMap<String, MutableInteger>();
		receiverMessageCountTracking = new HashMap<String, MutableInteger>();
		this.queueParallelism = parallelism;
		this.sharedQueue = false;
		this.considerClassic = true;
		this.considerICO = false;
	}
	
	/**
	 * Shared queue. For example, with considerClassic true and considerICO false, ICO entries are
	 * counted in unlimitedMessageCount and blockResources admits them without a ticket.
	 */
	public ReceiverLimitation(int parallelism, boolean considerClassic, boolean considerICO) {
		receiverTracking = new HashMap<String, MutableInteger>();
		receiverMessageCountTracking = new HashMap<String, MutableInteger>();
		this.queueParallelism = parallelism;
		this.sharedQueue = true;
		this.considerClassic = considerClassic;
		this.considerICO = considerICO;
	}


	/**
	 * Returns true if the entry may be dequeued. An already ticketed entry returns true without
	 * counting again, so repeated calls never take a second slot. Exempt entries get no ticket, so
	 * unblocking or releasing them changes no count.
	 */
	public boolean blockResources(QueueEntry qEntry) {
		final String SIGNATURE = "blockResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);
		
		boolean result = false;
		
		// Is receiver limitation already applied
		if (qEntry.getReceiverTicket() != null) {
			result = true;
		}
		else {
			if (this.unlimitedProcessing(qEntry)) {
				result = true;
			}
			else {
				String recvDataStr = qEntry.getReceiverDataString();
	
				result = checkAndIncreaseReceiverTracking(recvDataStr);
				if (result) {
					// The ticket marks the entry as counted in receiverTracking; unblock and
					// release only decrement when it is set, which keeps increments and decrements
					// paired.
					qEntry.setReceiverTicket(ReceiverTicket.RECEIVER_LIMITATION_TICKET);
				}
				else {
					// The level check avoids building the message arguments when this trace level
					// is off.
					if (TRACE.beLogged(300)) {
						TRACE.infoT(SIGNATURE, "{0} Message will not be dequeued because maximum parallelism is reached for receiver {1}", qEntry.getReceiverData().isICOMessage() ? "ICO" : "Classic", recvDataStr);
					}
				}
			}
		}
		TRACE.exiting(SIGNATURE, result);
		return result;
	}
	
	/**
	 * Returns false for every entry, so nothing is reserved ahead of blockResources.
	 */
	public boolean preBlockResources(QueueEntry p_qEntry) {
		return false;
	}
	
	/**
	 * The ticket is cleared right after the decrement, so a later releaseResources on the same
	 * entry finds no ticket and does not decrement twice.
	 */
	public void unblockResources(QueueEntry qEntry) {
		final String SIGNATURE = "unblockResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);

		if (qEntry.getReceiverTicket() != null) {
			decreaseReceiverTracking(qEntry.getReceiverDataString());
			qEntry.setReceiverTicket(null);
		}

		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Same steps as unblockResources; whichever of the two runs first frees the slot.
	 */
	public void releaseResources(QueueEntry qEntry) {
		final String SIGNATURE = "releaseResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);
		
		if (qEntry.getReceiverTicket() != null) {
			decreaseReceiverTracking(qEntry.getReceiverDataString());
			qEntry.setReceiverTicket(null);
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	public void entryAdded(QueueEntry qEntry) {
		// Must pick the same branch as entryRemoved for the same entry, or the counts drift.
		if (this.unlimitedProcessing(qEntry)) {
			this.unlimitedMessageCount++;
		}
		else {
			this.checkAndIncreaseReceiverMessageCount(qEntry.getReceiverDataString());
		}
	}
	
	public void entryRemoved(QueueEntry qEntry) {
		if (this.unlimitedProcessing(qEntry)) {
			this.unlimitedMessageCount--;
		}
		else {
			this.decreaseReceiverMessageCount(qEntry.getReceiverDataString());
		}
	}
	
	/**
	 * Example: on a shared queue an ICO entry with considerICO false yields true, while a Classic
	 * entry with considerClassic true yields false.
	 */
	private boolean unlimitedProcessing(QueueEntry qEntry) {
		final String SIGNATURE = "unlimitedProcessing(QueueEntry entry)";
		TRACE.entering(SIGNATURE, qEntry);
		
		boolean icoMessage = qEntry.getReceiverData().isICOMessage();
		
		// True only on a shared queue when the message kind (ICO or Classic) is not configured for
		// limitation; the single-argument constructor never yields unlimited entries.
		boolean result = this.sharedQueue &&
						 (icoMessage && !this.considerICO ||
						  !icoMessage && !this.considerClassic);
		 
		result = TRACE.exiting(SIGNATURE, result);

		return result;
	}
	
	/**
	 * An absent receiver gets a new key at 1; otherwise the stored counter is raised in place.
	 */
	private void checkAndIncreaseReceiverMessageCount(String recvData) {
		final String SIGNATURE = "checkAndIncreaseReceiverTracking(String)";
		TRACE.entering(SIGNATURE, recvData);
		
		MutableInteger msgCount = receiverMessageCountTracking.get(recvData);
		if (msgCount == null) {
			receiverMessageCountTracking.put(recvData, new MutableInteger(1));
		}
		else {
			msgCount.inc();
		}
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * An unknown receiver is only logged and the map is left unchanged. A count of 1 removes the
	 * key rather than storing 0, which keeps the at-least-1 rule.
	 */
	private void decreaseReceiverMessageCount(String recvData) {
		final String SIGNATURE = "decreaseReceiverTracking(String)";
		TRACE.entering(SIGNATURE, recvData);
		
		MutableInteger msgCount = receiverMessageCountTracking.get(recvData);
		if (msgCount == null) {
			TRACE.errorT(SIGNATURE, "Receiver message count tracking decrease request should never be called for non existing or zero size receiver data: {0}", recvData);
		} else if (msgCount.intValue() == 1) {
			receiverMessageCountTracking.remove(recvData);
			TRACE.debugT(SIGNATURE, "ReceiverMessageCountTracking entry for {0} successfully removed.", recvData);
		}
		else {
			msgCount.dec();
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Example with queueParallelism 2: the first call creates the key at 1 and returns true, the
	 * second raises it to 2 and returns true, and the third sees 2 >= 2 and returns false without
	 * changing the map.
	 */
	private boolean checkAndIncreaseReceiverTracking(String recvData) {
		final String SIGNATURE = "checkAndIncreaseReceiverTracking(String)";
		TRACE.entering(SIGNATURE, recvData);
		
		boolean increased = false;
		
		// Block and unblock may run on different threads, so all reads and writes of
		// receiverTracking go through this lock; receiverMessageCountTracking has no such lock.
		synchronized(receiverTracking) {
			MutableInteger recvCount = receiverTracking.get(recvData);
			
			if (recvCount == null) {
				receiverTracking.put(recvData, new MutableInteger(1));
				increased = true;
				TRACE.debugT(SIGNATURE, "ReceiverTracking entry for {0} successfully created with value 1.", recvData);
			}
			else if (recvCount.intValue() >= queueParallelism) {
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "QueueProvider for type {0} skipped msg because receiver tracking reached limit. (recvDataString: {1} ; recvCount: {2} ; queueParallelism: {3} )",
						this.sharedQueue ? "shared" : "non-shared",
						recvData,
						recvCount.intValue(),
						queueParallelism);
				}
			}
			else {
				recvCount.inc();
				
				increased = true;

				TRACE.debugT(SIGNATURE, "ReceiverTracking entry for {0} successfully increased to {1}.", recvData, recvCount.intValue());
			}
		}
		
		TRACE.exiting(SIGNATURE, new Boolean(increased));

		return increased;
	}
	
	private void decreaseReceiverTracking(String recvData) {
		final String SIGNATURE = "decreaseReceiverTracking(String)";
		TRACE.entering(SIGNATURE, recvData);

		// Same lock as checkAndIncreaseReceiverTracking, so a check and a decrease for one
		// receiver cannot interleave.
		synchronized(receiverTracking) {
			MutableInteger recvCount = receiverTracking.get(recvData);
			
			if (recvCount == null) {
				TRACE.errorT(SIGNATURE, "ReceiverTracking decrease request should never be called for non existing receiver data: {0}", recvData);
			} else if (recvCount.intValue() == 1) {
				receiverTracking.remove(recvData);
				TRACE.debugT(SIGNATURE, "ReceiverTracking entry for {0} successfully removed.", recvData);
			}
			else {
				recvCount.dec();
				
				TRACE.debugT(SIGNATURE, "ReceiverTracking entry for {0} successfully decreased to {1}.", recvData, recvCount.intValue());
			}
		}
		TRACE.exiting(SIGNATURE);
	}

	public int getProcessibleSize() {
		final String SIGNATURE = "getProcessibleSize()";
		TRACE.entering(SIGNATURE);
		
		// Exempt entries never wait for a slot, so all of them count as processible before any
		// receiver is scanned.
		int processibleSize = this.unlimitedMessageCount;
		
		// Only whether more than one entry is processible matters, so the scan stops early; the
		// result may undercount beyond 2.
		if (processibleSize > 1) {
			TRACE.exiting(SIGNATURE, processibleSize);
			return processibleSize;
		}

		/* The algorithm:
		 * The returned count = unlimitedMessageCount + Sum over the receivers of
		 * Math.min(count of messages in the queue, Queue parallelism - count of the received messages).
		 * Summing stops as soon as the count exceeds 1.
		 */		
		Set<Map.Entry<String, MutableInteger>> msgPerReceiverCounts = this.receiverMessageCountTracking.entrySet();
		// The lock is held only while one receiver's in-flight count is read. A receiver with no
		// key counts as 0 in flight, so its term is min(queued, queueParallelism).
		for (Map.Entry<String, MutableInteger>cur : msgPerReceiverCounts) {
			int receiversCount = 0;
			synchronized(this.receiverTracking) {
				MutableInteger recvsCount = this.receiverTracking.get(cur.getKey());
				if (recvsCount != null) {
					receiversCount = recvsCount.intValue();
				}
			}
			// Example: 5 queued messages, parallelism 3, 2 in flight gives min(5, 1) = 1. If
			// in-flight exceeds parallelism the term is negative and lowers the sum.
			processibleSize += Math.min(cur.getValue().intValue(), this.queueParallelism - receiversCount);
			if (processibleSize > 1) {
				break;
			}
		}

		TRACE.exiting(SIGNATURE, processibleSize);
		return processibleSize;
	}

	/**
	 * Reports resources for every entry; the per-receiver limit is enforced only in
	 * blockResources.
	 */
	@Override
	public boolean hasResources(QueueEntry qEntry) {
		return true;
	}

	/**
	 * The provider is ignored, and no state here depends on it.
	 */
	@Override
	public void setQueueProvider(QueueProvider p_qProv) {

	}
}
