/*
 * Limits processing of large messages through the LargeMessageSemaphore obtained from
 * QueueManager. Entries that isLargeMessage does not classify as large need no ticket and are only
 * counted. Large ones must acquire a LargeMessageTicket, which is stored on the entry and counted
 * while held. entryAdded and entryRemoved keep these counters and the semaphore's own queue in
 * step with the provider's contents. getProcessibleSize combines the counters with free permits
 * and the provider's size.
 */
package com.sap.engine.messaging.impl.core.queue.provider.limitation;

import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.provider.QueueProvider;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.largemessage.LargeMessageSemaphore;
import com.sap.engine.messaging.impl.util.largemessage.LargeMessageTicket;

public class LargeMessageLimitation implements QueueProviderLimitation
{

	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/limitation/LargeMessageLimitation.java#1 $";

	private static final Trace TRACE = new Trace(VERSION_ID);

	private LargeMessageSemaphore semaphore;

	/**
	 * Number of added, not yet removed entries whose size is not large.
	 */
	private int smallMessageCount = 0;

	/**
	 * Large entries currently holding a ticket. It rises when blockResources acquires one or an
	 * entry arrives already carrying one. It falls on unblockResources or on removing an entry
	 * that still holds its ticket.
	 */
	private int alreadyBlockedMessageCount = 0;

	/**
	 * Read only by getProcessibleSize; it stays null after the no-argument constructor until
	 * setQueueProvider is called, and getProcessibleSize needs it set.
	 */
	private QueueProvider provider;

	public LargeMessageLimitation(QueueProvider queueProvider)
	{
		provider = queueProvider;
		semaphore = QueueManager.getInstance().getLargeMessageSemaphore();
	}

	public LargeMessageLimitation()
	{
		semaphore = QueueManager.getInstance().getLargeMessageSemaphore();
	}

	//javadoc inherited from superclass
	@Override
	public boolean blockResources(QueueEntry qe)
	{
		final String SIGNATURE = "blockResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);

		// An entry already holding a ticket succeeds without acquiring or counting again, so
		// repeated block calls do not double count.
		if (qe.getLargeMessageTicket() != null)
		{
			// resources are already blocked for this entry
			return TRACE.exiting(SIGNATURE, true);
		}

		// Small messages (see LargeMessageSemaphore.isLargeMessage()) need no
		// ticket, so they are not blocked by the large messages.

		if (!semaphore.isLargeMessage(qe.getMessageSize()))
		{
			// small message - not large message
			return TRACE.exiting(SIGNATURE, true);
		}

		// A null result is treated as refusal: false is returned and neither the entry nor the
		// counter changes.
		LargeMessageTicket ticket = semaphore.tryAcquire(qe.getMsgKey(), qe.getMessageSize());

		if (ticket != null)
		{
			// remember the acquired ticket at the entry
			qe.setLargeMessageTicket(ticket);

			this.alreadyBlockedMessageCount++;

			return TRACE.exiting(SIGNATURE, true);
		}
		else
		{
			return TRACE.exiting(SIGNATURE, false);
		}
	}

	//javadoc inherited from superclass
	@Override
	public boolean preBlockResources(QueueEntry qe)
	{
		final String SIGNATURE = "preBlockResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);

		// Pre-blocking acquires a real ticket exactly as blockResources does.
		boolean result = blockResources(qe);

		return TRACE.exiting(SIGNATURE, result);
	}

	//javadoc inherited from superclass
	@Override
	public void entryAdded(QueueEntry qe)
	{
		final String SIGNATURE = "entryAdded(QueueEntry entry)";
		TRACE.entering(SIGNATURE);

		// Large entries are also registered with the semaphore, and one arriving with a ticket
		// already set counts as blocked at once.
		if (semaphore.isLargeMessage(qe.getMessageSize()))
		{
			semaphore.enqueue(qe);

			if (qe.getLargeMessageTicket() != null)
			{
				this.alreadyBlockedMessageCount++;
			}
		}
		else
		{
			this.smallMessageCount++;
		}

		TRACE.exiting(SIGNATURE);
	}

	//javadoc inherited from superclass
	@Override
	public void entryRemoved(QueueEntry qe)
	{
		final String SIGNATURE = "entryRemoved(QueueEntry entry)";
		TRACE.entering(SIGNATURE);

		// A null entry is tolerated and changes no counter.
		if (qe != null)
		{
			if (!semaphore.isLargeMessage(qe.getMessageSize()))
			{
				this.smallMessageCount--;
			}
			else
			{
				semaphore.dequeue(qe);

				// Only the count drops here; the ticket itself is not released by removal.
				if (qe.getLargeMessageTicket() != null)
				{
					this.alreadyBlockedMessageCount--;
				}
			}
		}

		TRACE.exiting(SIGNATURE);
	}

	//javadoc inherited from superclass
	@Override
	public void unblockResources(QueueEntry qe)
	{
		final String SIGNATURE = "unblockResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);

		LargeMessageTicket ticket = qe.getLargeMessageTicket();

		// Clearing the ticket makes a second unblock a no-op and makes the next blockResources
		// acquire afresh.
		if (ticket != null)
		{
			ticket.release();
			qe.setLargeMessageTicket(null);
			this.alreadyBlockedMessageCount--;
		}

		TRACE.exiting(SIGNATURE);
	}

	//javadoc inherited from superclass	
	@Override
	public void releaseResources(QueueEntry qe)
	{
		final String SIGNATURE = "releaseResources(QueueEntry entry)";
		TRACE.entering(SIGNATURE);

		// Releases and clears the ticket but, unlike unblockResources, leaves
		// alreadyBlockedMessageCount unchanged.
		LargeMessageTicket ticket = qe.getLargeMessageTicket();

		if (ticket != null)
		{
			ticket.release();
			qe.setLargeMessageTicket(null);
		}

		TRACE.exiting(SIGNATURE);
	}

	//javadoc inherited from superclass				
	@Override
	public int getProcessibleSize()
	{
		final String SIGNATURE = "getProcessibleSize()";
		TRACE.entering(SIGNATURE);

		int processibleSize = (this.smallMessageCount + this.alreadyBlockedMessageCount);
		// Waiting large entries are added only when at most one entry is processible. Example: 0
		// small, 1 blocked, provider size 5, 2 free permits gives 1 + min(2, 5 - 0 - 1) = 3.
		if(processibleSize <= 1)
		{
			processibleSize +=
					Math.min(semaphore.getAvailablePermits(),
							provider.getSize() - this.smallMessageCount - this.alreadyBlockedMessageCount);
		}

		TRACE.exiting(SIGNATURE, processibleSize);

		return processibleSize;
	}

	@Override
	public boolean hasResources(QueueEntry queueEntry)
	{
		final String SIGNATURE = "hasResources(QueueEntry)";

		TRACE.entering(SIGNATURE);

		// Checks permits for this size without acquiring anything.
		boolean result = semaphore.permitsAvailable(queueEntry.getMessageSize());

		TRACE.exiting(SIGNATURE, result);

		return result;	
	}

	@Override
	public void setQueueProvider(QueueProvider queueProvider)
	{
		provider = queueProvider;
	}
}
