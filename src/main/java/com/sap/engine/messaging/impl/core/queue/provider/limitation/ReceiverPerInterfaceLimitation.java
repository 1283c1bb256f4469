/*
 * Limits how many queue entries per receiver are processed at once, using a receiver semaphore
 * from a shared registry whose tickets are stored on the entries themselves. Entries are counted
 * in three buckets: those already holding a ticket, those exempt from limiting, and, per receiver
 * data string, those still waiting. entryAdded and entryRemoved place an entry in a bucket or take
 * it out. blockResources and unblockResources move an entry between the waiting and ticket-holding
 * buckets as they acquire or release a ticket. getProcessibleSize reads all three buckets to
 * estimate how many entries could be dequeued now.
 */
package com.sap.engine.messaging.impl.core.queue.provider.limitation;

import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.provider.QueueProvider;
import com.sap.engine.messaging.impl.core.queue.provider.receiver.ReceiverSemaphore;
import com.sap.engine.messaging.impl.core.queue.provider.receiver.ReceiverSemaphoreRegistry;
import com.sap.engine.messaging.impl.core.queue.provider.receiver.ReceiverTicket;
import com.sap.engine.messaging.impl.util.MutableInteger;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ReceiverPerInterfaceLimitation implements QueueProviderLimitation {
	public static final String VERSION_ID =
		"$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/limitation/ReceiverPerInterfaceLimitation.java#1 $";
	private static final Trace TRACE =
		new Trace("$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/limitation/ReceiverPerInterfaceLimitation.java#1 $");

	/**
	 * Waiting entries per receiver data string; a key is removed rather than decremented to zero,
	 * so every stored count is at least 1.
	 */
	private Map<String, MutableInteger> receiverMessageCountTracking;
	/**
	 * Entries exempt from limiting; only nonzero when sharedQueue is true, because
	 * unlimitedProcessing returns false otherwise.
	 */
	private int unlimitedMessageCount = 0;
	private int alreadyBlockedMessageCount = 0;
	/**
	 * When false, every entry is limited regardless of considerClassic and considerICO.
	 */
	private boolean sharedQueue;
	private boolean considerClassic;
	private boolean considerICO;

	
	
	/**
	 * Non-shared setup: sharedQueue is false, so all entries, Classic or ICO, go through the
	 * receiver semaphore.
	 */
	public ReceiverPerInterfaceLimitation() {
		this.receiverMessageCountTracking = new ConcurrentHashMap<String, MutableInteger>();
		this.sharedQueue = false;
		this.considerClassic = true;
		this.considerICO = false;
	}
	
	/**
	 * Shared setup: a message type whose flag is false bypasses the semaphore, e.g.
	 * considerClassic=true with considerICO=false limits only Classic messages.
	 */
	public ReceiverPerInterfaceLimitation(boolean considerClassic, boolean considerICO) {
		this.receiverMessageCountTracking = new ConcurrentHashMap<String, MutableInteger>();
		this.sharedQueue = true;
		this.considerClassic = considerClassic;
		this.considerICO = considerICO;
	}

	/**
	 * Returns true when the entry may be processed: it already holds a ticket, it is exempt, or a
	 * ticket was just acquired; false means the receiver has no free permit and no counter
	 * changed.
	 */
	public boolean blockResources(QueueEntry p_qEntry) {

		boolean result;
	
		final String SIGNATURE = "blockResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);
		
		// Is receiver limitation already applied
		if (p_qEntry.getReceiverTicket() != null) {
			result = true;
		}
		else {
			// Exempt entries get no ticket and stay counted in unlimitedMessageCount.
			if (unlimitedProcessing(p_qEntry)) {
				result = true;
			}
			else {
				result = checkAndIncreaseReceiverTracking(p_qEntry);
				if (result) {
					alreadyBlockedMessageCount++; // the entry now holds a ticket, so it moves from the per-receiver count to the blocked count
					decreaseReceiverMessageCount(p_qEntry.getReceiverDataString());
				}
				else {
					if (TRACE.beLogged(300)) {
						String recvDataStr = p_qEntry.getReceiverDataString();
						TRACE.infoT(SIGNATURE, "{0} Message will not be dequeued because maximum parallelism is reached for receiver {1}", p_qEntry.getReceiverData().isICOMessage() ? "ICO" : "Classic", recvDataStr);
					}
				}
			}
		}
		TRACE.exiting(SIGNATURE, result);

		return result;
	}
	
	public boolean preBlockResources(QueueEntry p_qEntry) {
		final String SIGNATURE = "preBlockResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);
		boolean result;
		
		// Same effect as blockResources, so a pre-block acquires a real ticket.
		result = blockResources(p_qEntry); 

		TRACE.exiting(SIGNATURE, result);

		return result;
	}
	
	public void unblockResources(QueueEntry p_qEntry) {
		final String SIGNATURE = "unblockResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);
		
		// Counters move back only if a ticket was actually held; an entry without a ticket leaves
		// every count unchanged, so a repeated call does nothing.
		if (this.decreaseReceiverTracking(p_qEntry)) {
			alreadyBlockedMessageCount--;
			checkAndIncreaseReceiverMessageCount(p_qEntry.getReceiverDataString());
		}

		TRACE.exiting(SIGNATURE);
	}
	
	public void releaseResources(QueueEntry p_qEntry) {
		final String SIGNATURE = "releaseResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);
		// Releases the ticket but, unlike unblockResources, leaves alreadyBlockedMessageCount and
		// the per-receiver count unchanged.
		this.decreaseReceiverTracking(p_qEntry);

		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * The bucket is chosen by the ticket state at call time; entryRemoved applies the same test,
	 * so the entry must be in the same state then or the wrong counter is decremented.
	 */
	public void entryAdded(QueueEntry p_qEntry) {
		if (p_qEntry.getReceiverTicket() != null) {
			// Entries that already hold a receiver ticket are counted as already blocked, not per receiver
			alreadyBlockedMessageCount++;
		}
		else if (this.unlimitedProcessing(p_qEntry)) {
			this.unlimitedMessageCount++;
		}
		else {
			this.checkAndIncreaseReceiverMessageCount(p_qEntry.getReceiverDataString());
		}
	}
	
	public void entryRemoved(QueueEntry p_qEntry) {
		if (p_qEntry.getReceiverTicket() != null) {
			alreadyBlockedMessageCount--;
		}
		else if (this.unlimitedProcessing(p_qEntry)) {
			this.unlimitedMessageCount--;
		}
		else {
			this.decreaseReceiverMessageCount(p_qEntry.getReceiverDataString());
		}
	}
	
	private boolean unlimitedProcessing(QueueEntry p_qEntry) {
		final String SIGNATURE = "unlimitedProcessing(QueueEntry entry)";
		TRACE.entering(SIGNATURE, p_qEntry);
		
		boolean icoMessage = p_qEntry.getReceiverData().isICOMessage();
		
		// True only in a shared queue and only for a message type whose consider flag is false.
		boolean result = this.sharedQueue &&
						 (icoMessage && !this.considerICO ||
						  !icoMessage && !this.considerClassic);
		 
		result = TRACE.exiting(SIGNATURE, result);

		return result;
	}
	
	private void checkAndIncreaseReceiverMessageCount(String recvData) {
		final String SIGNATURE = "checkAndIncreaseReceiverTracking(String)";
		TRACE.entering(SIGNATURE, recvData);
		
		// The first entry for a receiver creates its counter at 1; later entries increment it in
		// place.
		MutableInteger msgCount = this.receiverMessageCountTracking.get(recvData);
		if (msgCount == null) {
			this.receiverMessageCountTracking.put(recvData, new MutableInteger(1));
		}
		else {
			msgCount.inc();
		}
		
		TRACE.exiting(SIGNATURE);
	}

	private void decreaseReceiverMessageCount(String recvData) {
		final String SIGNATURE = "decreaseReceiverTracking(String)";
		TRACE.entering(SIGNATURE, recvData);
		
		MutableInteger msgCount = this.receiverMessageCountTracking.get(recvData);
		// A missing key is only logged; no count changes.
		if (msgCount == null) {
			TRACE.errorT(SIGNATURE, "Receiver message count tracking decrease request should never be called for non existing or zero size receiver data: {0}", recvData);
		} else if (msgCount.intValue() == 1) {
			this.receiverMessageCountTracking.remove(recvData);
			TRACE.debugT(SIGNATURE, "ReceiverMessageCountTracking entry for {0} successfully removed.", recvData);
		}
		else {
			msgCount.dec();
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	private boolean checkAndIncreaseReceiverTracking(QueueEntry p_qEntry) {
		final String SIGNATURE = "checkAndIncreaseReceiverTracking(QueueEntry)";
		TRACE.entering(SIGNATURE, p_qEntry);
		
		String recvDataString = p_qEntry.getReceiverDataString();
		
		// semaphore limiting parallel processing per receiver
		ReceiverSemaphore recvSemaphore = ReceiverSemaphoreRegistry.getInstance().getSemaphore(recvDataString, p_qEntry.getReceiverData());

		// Does not wait; null means every permit for this receiver is taken, and the entry is left
		// without a ticket.
		ReceiverTicket receiverTicket = recvSemaphore.tryAcquire();

		boolean acquired = false;
		
		if (receiverTicket != null) {
			
			acquired = true;
			
			// The stored ticket is what later marks the entry as blocked in entryAdded,
			// entryRemoved, hasResources and decreaseReceiverTracking.
			p_qEntry.setReceiverTicket(receiverTicket);
			
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "ReceiverSemaphore permit for {0} successfully acquired,  available {1}.", recvDataString, recvSemaphore.availablePermits());
			}
		}
		else if (TRACE.beLogged(100)) {
			
			TRACE.debugT(SIGNATURE, "QueueProvider for type {0} skipped msg because receiver semaphore has no permits. (recvDataString: {1} ; available permits: {2} ; max receiver count: {3} )",
				this.sharedQueue ? "shared" : "non-shared",
				recvDataString,
				recvSemaphore.availablePermits(),
				recvSemaphore.totalPermits());
		}

		TRACE.exiting(SIGNATURE, acquired);

		return acquired;
	}
	
	private boolean decreaseReceiverTracking(QueueEntry p_qEntry) {
		final String SIGNATURE = "decreaseReceiverTracking(QueueEntry)";
		TRACE.entering(SIGNATURE, p_qEntry);

		boolean released = false;
		
		ReceiverTicket ticket = p_qEntry.getReceiverTicket();
		if (ticket != null) {
			// The ticket is cleared after release so a second call finds null and does not release
			// the same permit twice.
			ticket.release();
			p_qEntry.setReceiverTicket(null);
			released = true;
		}

		TRACE.exiting(SIGNATURE, released);
		
		return released;
	}

	public int getProcessibleSize() {
		final String SIGNATURE = "getProcessibleSize()";
		TRACE.entering(SIGNATURE);
		
		// unlimited and already blocked entries are always processible
		int processibleSize = this.unlimitedMessageCount + this.alreadyBlockedMessageCount;
		
		// Summing stops as soon as the value exceeds 1, so any result above 1 is a lower bound
		// rather than a full total.
		if (processibleSize > 1) {
			TRACE.exiting(SIGNATURE, processibleSize);
			return processibleSize;
		}

		Set<Map.Entry<String, MutableInteger>> receiverCounts = this.receiverMessageCountTracking.entrySet();
		for (Map.Entry<String, MutableInteger> cur : receiverCounts) {
			
			// Receiver data is passed as null here; a null semaphore is counted below as one
			// available permit.
			ReceiverSemaphore recvSemaphore = ReceiverSemaphoreRegistry.getInstance().getSemaphore(cur.getKey(), null);
			// Each receiver adds the smaller of its waiting entries and its free permits, e.g. 3
			// waiting with 1 permit adds 1; starting from 0, receivers adding 1 and then 2 reach 3
			// and end the loop.
			processibleSize += Math.min(cur.getValue().intValue(), recvSemaphore != null ? recvSemaphore.availablePermits() : 1);
			
			if (processibleSize > 1) {
				break;
			}
		}

 
		TRACE.exiting(SIGNATURE, processibleSize);

		return processibleSize;
	}

	@Override
	public boolean hasResources(QueueEntry p_qEntry) {
		final String SIGNATURE = "hasResources(QueueEntry)";
		TRACE.entering(SIGNATURE);
		
		// Only checks; unlike blockResources it acquires no ticket, so a later blockResources can
		// still fail if another entry takes the last permit first.
		boolean result = p_qEntry.getReceiverTicket() != null || this.unlimitedProcessing(p_qEntry);
		
		if (!result) {
			ReceiverSemaphore semaphore = ReceiverSemaphoreRegistry.getInstance().getSemaphore(p_qEntry.getReceiverDataString(), p_qEntry.getReceiverData());
			result = semaphore.availablePermits() > 0;
		}
		
		TRACE.exiting(SIGNATURE, result);
		return result;
	}

	/**
	 * No-op; this limitation works only from entry data and the semaphore registry.
	 */
	@Override
	public void setQueueProvider(QueueProvider p_qProv) {
		//ReceiverPerInterface does not need queue provider
	}
	
	

}
