package com.sap.engine.messaging.impl.core.queue.provider;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.util.HashQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * FifoQueueProvider provides an implementation of a queue in a "first in, first out" (FIFO) way.
 *
 */
public class FifoQueueProvider implements QueueProvider
{
	// ----- member section
	private HashQueue<QueueEntry> queue = new HashQueue<QueueEntry>();
	
	// ----- implementation section
	
	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#put(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	@Override
	public void put(QueueEntry queueEntry)
	{
		queue.add(queueEntry);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#putNext(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	@Override
	public void putNext(QueueEntry queueEntry)
	{
		// Puts the entry ahead of all others, so it is the next one removeNext returns.
		queue.addFirst(queueEntry);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#getSize()
	 */
	@Override
	public int getSize()
	{
		return queue.size();
	}
	
	/**
	 * Returns List with all actually contained Messagekeys. 
	 */
	@Override
	public List<MessageKey> getMessageKeys()
	{
		ArrayList<MessageKey> messageKeys = new ArrayList<MessageKey>(queue.size());
		for (QueueEntry qEntry : queue)
		{
			messageKeys.add(qEntry.getMsgKey());
		}
		return messageKeys;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#contains(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	@Override
	public boolean contains(QueueEntry queueEntry)
	{
		return queue.contains(queueEntry);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#removeNext()
	 */
	@Override
	public QueueEntry removeNext()
	{
		// Returns whatever HashQueue.removeFirst gives when the queue is empty.
		return queue.removeFirst();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#remove(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	@Override
	public boolean remove(QueueEntry queueEntry)
	{
		return queue.remove(queueEntry);
	}

	@Override
	public void signalProcessed(QueueEntry entry)
	{
		// FifoQueueProvider doesn't support interface or parallelism limitation
	}

	@Override
	public int getProcessibleSize()
	{
		return getSize();
	}

	@Override
	public boolean capacityAvailable(QueueEntry entry)
	{
		return true;
	}


}
