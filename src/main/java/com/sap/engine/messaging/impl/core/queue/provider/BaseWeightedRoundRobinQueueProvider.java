package com.sap.engine.messaging.impl.core.queue.provider;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.messaging.impl.core.queue.DispatcherQueue;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.NullLimitation;
import com.sap.engine.messaging.impl.core.queue.provider.limitation.QueueProviderLimitation;
import com.sap.engine.messaging.impl.util.HashQueue;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * WeightedRoundRobinQueueProvider defines a provider adhering to the Weighted Round Robin principal
 * to fairly process all messages in the queue.
 *
 */
public class BaseWeightedRoundRobinQueueProvider implements QueueProvider
{
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/BaseWeightedRoundRobinQueueProvider.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	// ----- member section
	private HashQueue<QueueEntry>[] queuedMessages;
	/**
	 * Running sums of the weights, ascending, with totalWeight equal to the last sum.
	 */
	private int[] probabilities;
	private int totalWeight;
	private long acquireTimeout = 60;
	protected QueueProviderLimitation limitation;

	// ----- constructor section

	/**
	 * Creates a new WeightedRoundRobinQueueProvider.
	 */
	public BaseWeightedRoundRobinQueueProvider()
	{
		String SIGNATURE = "WeightedRoundRobinQueueProvider(int[])";
		TRACE.entering(SIGNATURE);
		
		int[] probabilities = DispatcherQueue.getPrioritizationWeights();
		
		// The priority value is the array index, so every priority value must be below the number
		// of weights.
		queuedMessages = new HashQueue[probabilities.length];
		for(int ii = 0; ii < probabilities.length; ii++)
		{
			queuedMessages[ii] = new HashQueue<QueueEntry>();
		}
		
		updateProbabilities(probabilities);
		this.limitation = new NullLimitation();

		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Sets the limitation used by this provider. A null limitation is
	 * replaced by a NullLimitation.
	 */
	public void init(QueueProviderLimitation limitation)
	{
		String SIGNATURE = "init(QueueProviderLimitation limitation)";
		TRACE.entering(SIGNATURE);
	
		if(limitation == null)
		{
			limitation = new NullLimitation();
		}
		
		this.limitation = limitation;
		TRACE.exiting(SIGNATURE);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#putNext(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	@Override
	public void putNext(QueueEntry queueEntry)
	{
		String SIGNATURE = "putNext(QueueEntry)";
		TRACE.entering(SIGNATURE, queueEntry);
		
		int prio = getMessagePriority(queueEntry);

		// Each priority queue is its own lock; no method holds two of them at once.
		synchronized (queuedMessages[prio])
		{
			// putNext puts the entry at the head of its priority queue and always tells the
			// limitation, while put does so only when add succeeds.
			queuedMessages[prio].addFirst(queueEntry);			
		}
		limitation.entryAdded(queueEntry);

		TRACE.exiting(SIGNATURE);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#put(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	@Override
	public void put(QueueEntry queueEntry)
	{
		String SIGNATURE = "put(QueueEntry)";
		TRACE.entering(SIGNATURE, queueEntry);
		
		boolean added = false;
		// the priority value is used as array index
		int prio = getMessagePriority(queueEntry);
		synchronized (queuedMessages[prio])
		{
			added = queuedMessages[prio].add(queueEntry);
		}
		if (added)
		{
			limitation.entryAdded(queueEntry);
		}
		TRACE.exiting(SIGNATURE);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#getSize()
	 */
	@Override
	public int getSize()
	{
		String SIGNATURE = "getSize()";
		TRACE.entering(SIGNATURE);
		
		int size = 0;

		for (int ii = 0; ii < queuedMessages.length; ii++)
		{
			synchronized (queuedMessages[ii])
			{
				size += queuedMessages[ii].size();
			}
		}

		TRACE.exiting(SIGNATURE, size);
		return size;
	}
	
	/**
	 * Returns List with all Messagekeys by iterating through all priority levels. 
	 */
	@Override
	public List<MessageKey> getMessageKeys()
	{
		String SIGNATURE = "getMessageKeys()";
		TRACE.entering(SIGNATURE);
		
		ArrayList<MessageKey> messageKeys = new ArrayList<MessageKey>(getSize());
		
		for (int jj = 0; jj < queuedMessages.length; jj++)
		{
			synchronized (queuedMessages[jj])
			{
				Iterator<QueueEntry> ii = queuedMessages[jj].iterator();
				while (ii.hasNext())
				{
					messageKeys.add((ii.next()).getMsgKey());
				}
			}
		}
		TRACE.exiting(SIGNATURE, messageKeys);
		return messageKeys;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#contains(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	@Override
	public boolean contains(QueueEntry queueEntry)
	{
		String SIGNATURE = "contains(QueueEntry)";
		TRACE.entering(SIGNATURE, queueEntry);

		boolean result = false;
		
		// Stops at the first priority queue holding the entry.
		for (int ii = 0; ii < queuedMessages.length && !result; ii++)
		{
			synchronized (queuedMessages[ii])
			{
				result |= queuedMessages[ii].contains(queueEntry); 
			}
		}
		
		TRACE.exiting(SIGNATURE, result);
		return result;
	
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#removeNext()
	 */
	@Override
	public QueueEntry removeNext()
	{
		String SIGNATURE = "removeNext()";
		TRACE.entering(SIGNATURE);
		
		QueueEntry nextEntry = null;

		// Draws a number from 1 to totalWeight. With weights {1, 2, 3} the sums are {1, 3, 6};
		// a draw of 2 skips index 0 and begins at index 1, the first with sum 2 or more.
		int magic = (int)(Math.random() * totalWeight) + 1;

		threadloop:
		while (nextEntry == null)
		{
			for (int ii = 0; ii < probabilities.length; ii++)
			{
				synchronized (queuedMessages[ii])
				{
					// Lower indices come first, so if the chosen queue is empty or blocked, a
					// later queue that can take the entry is used.
					if (magic <= probabilities[ii] && queuedMessages[ii].size() > 0)
					{
						// look for the first entry, that can be consumed and leave the other
						// entries in the queue
						for (Iterator<QueueEntry> jj = queuedMessages[ii].iterator(); jj.hasNext();)
						{
							QueueEntry qe = jj.next();
							// The limitation can turn down an entry; it stays queued and the next
							// one is tried, so order within a priority is not strict.
							if(limitation.blockResources(qe))
							{
								jj.remove();
								nextEntry = qe;
								break threadloop;
							}
						}
					}
				}
			}

			// The second pass with magic 0 considers every queue; if nothing is found then, null
			// is returned and the loop stops.
			if (magic == 0)
			{
				break;
			}

			magic = 0; // now, look for anything
		}

		// now, notify the limitiation about processing of that entry
		if (nextEntry != null)
		{
			// entryRemoved is called outside the queue lock, after blockResources has already
			// reserved the entry.
			limitation.entryRemoved(nextEntry);
		}

		TRACE.exiting(SIGNATURE, nextEntry);
		return nextEntry;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.messaging.impl.core.queue.QueueProvider#remove(com.sap.engine.messaging.impl.core.queue.QueueEntry)
	 */
	@Override
	public boolean remove(QueueEntry queueEntry)
	{
		String SIGNATURE = "remove(QueueEntry)";
		TRACE.entering(SIGNATURE, queueEntry);
		
		QueueEntry removed = null;
		
		for (int ii = 0; ii < queuedMessages.length && removed == null; ii++)
		{
			synchronized (queuedMessages[ii])
			{
				removed = queuedMessages[ii].removeReturn(queueEntry); 
			}
		}

		// notify the limitation about processing of that entry
		if (removed != null)
		{
			limitation.entryRemoved(removed);
		}
		
		boolean result = removed != null;
		TRACE.exiting(SIGNATURE, result);
		return result;
	}

	public void signalCapacityAvailable()
	{
		// wrrqp does not use it at the moment
	}

	/**
	 * Returns the priority value of the entry, used as index into the
	 * priority queues.
	 *
	 * @param queueEntry the queue entry
	 * @return int value indicating the priority
	 */
	private int getMessagePriority(QueueEntry queueEntry)
	{

		return queueEntry.getMessagePriority().getValue();
	}

	/**
	 * Stores the accumulated weights of the priorities and their total.
	 */
	public void updateProbabilities(int[] probabilities)
	{
		String SIGNATURE = "propertyChanged(int[])";
		if (TRACE.beLogged(200)) { TRACE.entering(SIGNATURE, new Object[]{probabilities});}
		
		this.probabilities = new int[probabilities.length];
		
		// Example: weights {1, 2, 3} give {1, 3, 6} and totalWeight 6.
		for(int ii = 0, acc = 0; ii < probabilities.length; ii++)
		{
			this.probabilities[ii] = acc += probabilities[ii];
			totalWeight = acc;
		}


		if (TRACE.beLogged(200)) { TRACE.exiting(SIGNATURE);}
	}

	@Override
	public void signalProcessed(QueueEntry entry)
	{
		String SIGNATURE = "signalProcessed(QueueEntry queueEntry)";
		TRACE.entering(SIGNATURE);
		
		limitation.releaseResources(entry);
		
		TRACE.exiting(SIGNATURE);
	}

	@Override
	public int getProcessibleSize()
	{
		String SIGNATURE = "getProcessibleSize()";
		TRACE.entering(SIGNATURE);
		
		int processibleSize = limitation.getProcessibleSize();

		TRACE.exiting(SIGNATURE, processibleSize);
		return processibleSize;
	}

	@Override
	public boolean capacityAvailable(QueueEntry entry)
	{
		return true;
	}

}
