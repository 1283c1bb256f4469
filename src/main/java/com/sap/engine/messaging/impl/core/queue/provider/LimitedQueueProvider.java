/*
 * Holds queue entries in a HashQueue and lets a QueueProviderLimitation decide which of them may
 * be taken for processing. Adding an entry registers it with entryAdded and then
 * preBlockResources. removeNext scans from the head, hands out the first entry for which
 * blockResources succeeds and reports entryRemoved. An explicit remove calls unblockResources and
 * entryRemoved, and signalProcessed calls releaseResources. init must run before any method that
 * uses the limitation, which is every method but getSize, getMessageKeys and contains.
 */
package com.sap.engine.messaging.impl.core.queue.provider;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.QueueProviderLimitation;
import com.sap.engine.messaging.impl.util.HashQueue;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class LimitedQueueProvider implements QueueProvider {
	
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/LimitedQueueProvider.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Entries are kept in order: putNext inserts at the head and removeNext scans from the head,
	 * so the order decides which eligible entry is served first.
	 */
	protected HashQueue<QueueEntry> queue = new HashQueue<QueueEntry>();
	
	/**
	 * Set by init and null until then.
	 */
	protected QueueProviderLimitation limitation;
	
	public LimitedQueueProvider() {
	}
	
	public void init(QueueProviderLimitation limitation) {

		final String SIGNATURE = "init(QueueProviderLimitation limitation)";
		TRACE.entering(SIGNATURE);
		
		// A null limitation is refused at once rather than left to fail in the first put or
		// removeNext.
		if (limitation == null) {
			throw new IllegalArgumentException("QueueProviderLimitation is null");
		}
		
		this.limitation = limitation;
		
		TRACE.exiting(SIGNATURE);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.provider.QueueProvider#put(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	public void put(QueueEntry queueEntry) {

		final String SIGNATURE = "put(QueueEntry queueEntry)";
		TRACE.entering(SIGNATURE);
		
		// The limitation hears about the entry only when add reports that it was inserted, so an
		// add that returns false leaves the limitation's state unchanged.
		if (this.queue.add(queueEntry)) {
			this.limitation.entryAdded(queueEntry);
			this.limitation.preBlockResources(queueEntry);
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.provider.QueueProvider#putNext(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	public void putNext(QueueEntry queueEntry) {

		final String SIGNATURE = "putNext(QueueEntry queueEntry)";
		TRACE.entering(SIGNATURE);
		
		// Unlike put, this ignores any result of addFirst, so the limitation is notified on every
		// call.
		this.queue.addFirst(queueEntry);
		this.limitation.entryAdded(queueEntry);
		this.limitation.preBlockResources(queueEntry);
		
		TRACE.exiting(SIGNATURE);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.provider.QueueProvider#getSize()
	 */
	public int getSize() {

		final String SIGNATURE = "getSize()";
		TRACE.entering(SIGNATURE);
		
		int size = this.queue.size();
		
		TRACE.exiting(SIGNATURE, size);
		
		return size;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.provider.QueueProvider#getMessageKeys()
	 */
	public List<MessageKey> getMessageKeys() {
		
		final String SIGNATURE = "getMessageKeys()";
		TRACE.entering(SIGNATURE);
		
		// The list is presized to the current entry count, and the keys follow the queue's
		// iteration order.
		ArrayList<MessageKey> messageKeys = new ArrayList<MessageKey>(this.queue.size());
		for (QueueEntry qEntry : this.queue) {
			messageKeys.add(qEntry.getMsgKey());
		}
		
		TRACE.exiting(SIGNATURE);
		
		return messageKeys;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.provider.QueueProvider#contains(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	public boolean contains(QueueEntry queueEntry) {

		final String SIGNATURE = "contains(QueueEntry queueEntry)";
		TRACE.entering(SIGNATURE, queueEntry);
		
		boolean contains = this.queue.contains(queueEntry);
		
		TRACE.exiting(SIGNATURE, contains);
		
		return contains;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.provider.QueueProvider#removeNext()
	 */
	public QueueEntry removeNext() {
		
		final String SIGNATURE = "removeNext()";
		TRACE.entering(SIGNATURE);
		
		QueueEntry entry = null;
		
		// Take the first entry whose resources the limitation allows to block.
		ListIterator<QueueEntry> iter = this.queue.listIterator();
		while (iter.hasNext()) {
			
			QueueEntry currentEntry = iter.next();
			// An entry for which blockResources returns false stays in place and the scan moves
			// on, so a later entry can be served ahead of it. If no entry qualifies, entry stays
			// null and null is returned.
			if (this.limitation.blockResources(currentEntry)) {

				// The entry is removed through the iterator and the loop then stops, so at most
				// one entry leaves per call.
				iter.remove();
				entry = currentEntry;
				break;
			}
		}
		
		// entryRemoved is reported only when an entry was actually taken.
		if (entry != null) {
			
			this.limitation.entryRemoved(entry);
		}
				
		TRACE.exiting(SIGNATURE, entry);
		
		return entry;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.provider.QueueProvider#remove(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	public boolean remove(QueueEntry queueEntry) {
		
		final String SIGNATURE = "remove(QueueEntry queueEntry)";
		TRACE.entering(SIGNATURE);

		// removeReturn yields the stored entry, or null if none matched, and that stored instance
		// is the one passed to the limitation.
		QueueEntry removed = this.queue.removeReturn(queueEntry);
		if (removed != null) {
			
			// The entry leaves without being processed, so its resources go through
			// unblockResources rather than the releaseResources used by signalProcessed.
			this.limitation.unblockResources(removed);
			this.limitation.entryRemoved(removed);
		}

		TRACE.exiting(SIGNATURE, removed);
		
		return removed != null;
	}

	public void signalProcessed(QueueEntry entry) {

		final String SIGNATURE = "signalProcessed(QueueEntry queueEntry)";
		TRACE.entering(SIGNATURE);
		
		// The queue is not changed here; only the limitation is informed.
		this.limitation.releaseResources(entry);
		
		TRACE.exiting(SIGNATURE);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.provider.QueueProvider#getProcessibleSize()
	 */
	public int getProcessibleSize() {
		
		final String SIGNATURE = "getProcessibleSize()";
		TRACE.entering(SIGNATURE);
		
		// The limitation counts this, not a scan of the queue.
		int processibleSize = this.limitation.getProcessibleSize();
		
		TRACE.exiting(SIGNATURE, processibleSize);
		
		return processibleSize;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.provider.QueueProvider#capacityAvailable(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	public boolean capacityAvailable(QueueEntry entry) {
		
		// The limitation alone answers this, without looking at the queue contents.
		return this.limitation.hasResources(entry);
	}
}
