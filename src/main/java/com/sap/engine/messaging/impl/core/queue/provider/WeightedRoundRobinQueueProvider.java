package com.sap.engine.messaging.impl.core.queue.provider;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.exception.MessageStatusUnavailableException;
import com.sap.engine.messaging.impl.core.queue.exception.NoProcessingCapacityAvailableException;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.util.HashQueue;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * This queue provider implementation retrieves messages from distinct queues in accordance with their
 * message priorities in a weighted round robin manner. It uses a set of probabilities for each of the
 * different message priorities, which result in the likelihood of the corresponding set of messages
 * being retrieved next from the provider, where a higher probability means the likelier it is.
 * </p>
 * 
 */
public class WeightedRoundRobinQueueProvider implements QueueProvider {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/provider/WeightedRoundRobinQueueProvider.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/*
	 * An array of HashQueues of QueueEntries managed by this queue provider, where each of the queues
	 * corresponds to full set of messages of a given message priority. The array indices themselves
	 * form a mapping of integer values to message priorities, where e.g. index (2) of the array might 
	 * correspond to all messages whose priority integer equivalent is 2.
	 */
	private HashQueue<QueueEntry>[] queuedMessages;
	
	/*
	 * The list of probabilities used for determining the message priorities to consider for retrieving the
	 * next message each time . The order of probability integers in the list defines the relation of 
	 * individual probabilities to each other, as a probability integer to the right of another will
	 * be considered for retrieving further messages only if its left-hand neighbour was already considered.
	 */
	private int[] probabilities;
	
	/*
	 * The total probability value for this queue provider. It is always equivalent to the right-most
	 * element in the probabilities array.
	 */
	private int totalWeight;
	
	/*
	 * A counting semaphore used to keep track of the number of available messages for retrieval at any
	 * given moment.
	 */
	private Semaphore sync;
	
	/*
	 * The timeout for the binary semaphore used to block a reading thread if capacity is not yet 
	 * available before this queue times out waiting as an attempt to recover and move on.
	 */
	private long acquireTimeout = 60;
	
	/**
	 * Constructor -- construct a new QueueProvider instance with the given set of probabilities.
	 * @param providerProbabilities the array of probabilities to be associated with individual message
	 * priorities now -- giving each type of message their likelihood of being retrieved next from the provider.
	 * Note that the order of probability values in the array is relevant -- please refer to the
	 * description for the private attribute <code>probabilities</code> for details. 
	 * @param aacquireTimeout after this time (measured in seconds), a reading thread that is waiting for
	 * processing capacity to become available will give up waiting in order to be able to move on. This is used 
	 * in order to avoid blocking the reading of messages indefinitely.
	 */
	public WeightedRoundRobinQueueProvider(final int[] providerProbabilities, long aacquireTimeout){
		final String SIGNATURE = "WeightedRoundRobinQueueProvider(int[])";
		
		TRACE.entering(SIGNATURE);
		
		//construct queue array
		queuedMessages = new HashQueue[providerProbabilities.length];
		for(int ii = 0; ii < providerProbabilities.length; ++ii)
		{			
			queuedMessages[ii] = new HashQueue<QueueEntry>();
		}	
		
		//update probabilities
		updateProbabilities(providerProbabilities);
		
		//initialise semaphore
		sync = new Semaphore(1, true);
		
		//set acquireTimeout value
		this.acquireTimeout = aacquireTimeout;
		
		TRACE.exiting(SIGNATURE);
	}
	
	//javadoc inherited from superclass
	@Override
	public void putNext(QueueEntry queueEntry)
	{
		final String SIGNATURE = "putNext(QueueEntry)";
		TRACE.entering(SIGNATURE, queueEntry);
		
		//add queueEntry at the appropriate queue for the given message priority - *at the front*
		int prio = getMessagePriority(queueEntry);
		
		// Each priority queue is its own lock, so puts at different priorities do not contend. The
		// priority value must be a valid index into queuedMessages, or this throws
		// ArrayIndexOutOfBoundsException.
		synchronized(queuedMessages[prio])
		{
			// addFirst puts this entry ahead of everything else at the same priority, so it is the
			// next candidate from this queue.
			queuedMessages[prio].addFirst(queueEntry);
		}
		
		//increment semaphore count to indicate the arrival of an additional message
		sync.release();
		
		TRACE.exiting(SIGNATURE);
	}
	
	//javadoc inherited from superclass
	@Override
	public void put(final QueueEntry queueEntry)
	{
		final String SIGNATURE = "put(QueueEntry)";
		TRACE.entering(SIGNATURE, queueEntry);	
		
		//add queueEntry at the appropriate queue for the given message priority - *at the end*
		final int prio = getMessagePriority(queueEntry);
		
		synchronized(queuedMessages[prio])
		{
			queuedMessages[prio].addLast(queueEntry);
		} 
		
		//increment semaphore count to indicate the arrival of an additional message
		sync.release();
		
		TRACE.exiting(SIGNATURE);		
	}
	
	//javadoc inherited from superclass
	@Override
	public int getSize()
	{
		final String SIGNATURE = "getSize()";
		TRACE.entering(SIGNATURE);;
		
		int size = 0;
		
		// Each queue is locked only while it is counted, so the total is not an atomic snapshot
		// across all priorities.
		for(int ii = 0; ii < queuedMessages.length; ++ii)
		{
			synchronized(queuedMessages[ii])
			{
				size += queuedMessages[ii].size();
			}
		}
		
		TRACE.exiting(SIGNATURE, size);
		
		return size;
	}
	
	//javadoc inherited from superclass
	@Override
	public List<MessageKey> getMessageKeys() 
	{
		final String SIGNATURE = "getMessageKeys()";
		TRACE.entering(SIGNATURE);
		
		// The capacity is only a hint. Entries put between this call and the loop below still end
		// up in the list.
		List<MessageKey> messageKeys = new ArrayList<MessageKey>(getSize());
		
		for(int jj = 0; jj < queuedMessages.length; ++jj)
		{
			synchronized(queuedMessages[jj])
			{
				for(Iterator<QueueEntry> ii = queuedMessages[jj].iterator(); ii.hasNext();)
				{
					messageKeys.add(ii.next().getMsgKey());
				}
			}
		}
		
		TRACE.exiting(SIGNATURE, new Integer(messageKeys.size()));
		
		return messageKeys;
	}
	
	//javadoc inherited from superclass
	@Override
	public boolean contains(final QueueEntry queueEntry)
	{
		final String SIGNATURE = "contains(QueueEntry)";
		TRACE.entering(SIGNATURE, queueEntry);
		
		boolean result = false;  //set to true if queue contains given QueueEntry
		
		//iterate through all existing queues for priority-based message queues first
		for(int ii = 0; ii < queuedMessages.length && !result; ++ii)
		{
			synchronized(queuedMessages[ii])
			{
				result |= queuedMessages[ii].contains(queueEntry);
			}
		}
		
		//iterate through sub-queues -- but only if message was not contained in priority queue
		if(!result)
		{
			try
			{
				// Passing false returns null instead of throwing when status data is missing. A
				// thrown exception can still arrive from elsewhere and is only traced at DEBUG
				// level.
				Queue subQueue = getSubQueue(queueEntry, false);
				if(subQueue != null){result |= subQueue.contains(queueEntry.getMsgKey());}
			}
			catch(MessageStatusUnavailableException e)
			{
				//only trace exception if trace level is high enough
				if(TRACE.beLogged(com.sap.tc.logging.Severity.DEBUG))
				{
					TRACE.catching(SIGNATURE, e);
				}
			}			
		}
		
		TRACE.exiting(SIGNATURE, result);
		
		return result;
	}
	
	//javadoc inherited from superclass
	@Override
	public QueueEntry removeNext() throws NoProcessingCapacityAvailableException
	{		
		final String SIGNATURE = "removeNext()";
		TRACE.entering(SIGNATURE);
		
		QueueEntry nextEntry = null; //QueueEntry to be retrieved next 
		
		// magic lies in 1..totalWeight, and a priority index is eligible when magic is at most
		// its cumulative weight. With weights {5,3,2} the cumulative array is {5,8,10}, so magic 6
		// skips index 0 and starts at index 1, while any index with an empty queue is passed over.
		int magic = 1 + (int)(Math.random() * totalWeight);
		
		priority_loop: 
		while(nextEntry == null)
		{	
			// Eligible indices are scanned from lowest to highest, so once magic fits an index,
			// every later index is also eligible. The first entry whose sub-queue is not saturated
			// wins.
			for(int ii = 0; ii < probabilities.length; ++ii)
			{
				synchronized(queuedMessages[ii])
				{
					if(magic <= probabilities[ii] && queuedMessages[ii].size() > 0)
					{	
						Iterator<QueueEntry> jj = queuedMessages[ii].iterator();
						
						while(jj.hasNext())
						{
							QueueEntry qe = jj.next();	
							try
							{
								// The one-argument overload throws when status data is missing,
								// and the catch below then drops that entry from its priority
								// queue for good.
								Queue subQueue = getSubQueue(qe);
								if(subQueue != null)
								{
									// The saturation check and the removal happen while holding
									// both the priority-queue lock and the sub-queue lock, so no
									// other reader can claim the same sub-queue slot between the
									// check and the removal.
									synchronized(subQueue)
									{
										//only process message for dequeuing if sub-queue is not saturated
										if(!subQueue.isSaturated(qe))
										{
											// Entries whose sub-queue is saturated or unavailable
											// stay where they are, keeping their position for a
											// later call.
											jj.remove();											
											nextEntry = qe;
											break priority_loop; //move out of top-level loop
										}
									}
									if(TRACE.beLogged(com.sap.tc.logging.Severity.DEBUG))
									{
										TRACE.debugT(SIGNATURE, 
												"Message {0} cannot be delivered as the " +
												"queue for its connection is currently " +
												"saturated", qe.getMsgKey());
									}
								}
								else
								{
									TRACE.errorT(SIGNATURE, 
											"Message {0} cannot be delivered as the queue for its " +
											"connection is currently unavailable", qe.getMsgKey());
								}
							}
							catch(MessageStatusUnavailableException e)
							{
								TRACE.catching(SIGNATURE, e);
								TRACE.errorT(SIGNATURE, "Message {0} cannot be delivered " +
										"as its status information is unavailable", qe.getMsgKey());
								// The entry is discarded, not re-queued. Its semaphore permit is
								// not returned here.
								jj.remove();
							}							
						}
					}
				}
			}
			//retry once considering all message priorities, or else give up
			if (magic != 0)
				magic = 0;
			else
				break;			
		}
		
		if(nextEntry == null)
		{
			// Callers get this when every queued entry is blocked by a saturated or missing
			// sub-queue, and also when all queues are empty.
			throw new NoProcessingCapacityAvailableException();
		}
		
		TRACE.exiting(SIGNATURE, nextEntry);
		
		return nextEntry; 
	}
	
	//javadoc inherited from superclass
	@Override
	public boolean remove(final QueueEntry queueEntry)
	{
		final String SIGNATURE = "remove(QueueEntry)";
		TRACE.entering(SIGNATURE, queueEntry);
		
		boolean result = false;  //set to true if queue contains given QueueEntry
		
		//iterate through all existing queues for priority-based message queues first
		for(int ii = 0; ii < queuedMessages.length && !result; ++ii)
		{
			synchronized(queuedMessages[ii])
			{
				result |= queuedMessages[ii].remove(queueEntry);
			}
		}
		
		//iterate through sub-queues -- but only if item has not been removed/found yet
		if(!result)
		{
			try
			{
				// Unlike contains, this uses the throwing overload, so missing status data is
				// logged as an error.
				Queue subQueue = getSubQueue(queueEntry);
				if(subQueue != null)
				{
					result |= subQueue.remove(queueEntry.getMsgKey());
				}
				else
				{
					TRACE.errorT(SIGNATURE, "Cannot remove message {0} from sub-queue as its" +
							" sub-queue is unavailable", queueEntry.getMsgKey());					
				}
			}
			catch(MessageStatusUnavailableException e)
			{
				TRACE.catching(SIGNATURE, e);
				TRACE.errorT(SIGNATURE, "Cannot remove message {0} from sub-queue as its" +
						" status info is unavailable", queueEntry.getMsgKey());
			}			
		}
		
		TRACE.exiting(SIGNATURE, result);
		
		return result;
	}
	
	/**
	 * Attempts to retrieve the sub-queue of the given <code>QueueEntry</code> or null if it cannot be determined.
	 * @param queueEntry the <code>QueueEntry</code> for which to determine the sub-queue
	 * @param raiseException indicates whether a <code>MessageStatusUnavailableException</code> shall be raised if
	 * the sub-queue for the <code>QueueEntry</code> cannot be determined.
	 * @return the sub-queue for the given <code>QueueEntry</code> instance or null if it cannot
	 * be determined.
	 */
	private Queue getSubQueue(final QueueEntry queueEntry, final boolean raiseException) throws MessageStatusUnavailableException
	{
		final String SIGNATURE = "getSubQueue(QueueEntry)";
		TRACE.entering(SIGNATURE, queueEntry);
		
		Queue subQueue = null;
		
		String queueName = queueEntry.getQueueName();
		
		if(queueName == null)
		{
			StatusCollectorData data = StatusCollector.getInstance().getStatusCollectorData(queueEntry.getMsgKey());
			
			if(data != null)
			{	
				queueName = QueueManager.getQueueName(data.getConnectionName(), data.getMessageType());
				// The derived queue name is cached on the entry, so later lookups skip the
				// StatusCollector query.
				queueEntry.setQueueName(queueName);
			}
			else
			{	
				TRACE.infoT(SIGNATURE, "No StatusCollector data available for message {0} - " +
						"cannot determine sub-queue", queueEntry.getMsgKey());
				if(raiseException)
				{
					MessageStatusUnavailableException e = new MessageStatusUnavailableException();
					TRACE.throwing(SIGNATURE, e);
					throw e;
				}
			}
		}
		
		if(queueName != null)
		{
			try
			{	
				TRACE.infoT(SIGNATURE, "Trying to retrieve sub-queue {0} for message {1}", queueName, queueEntry.getMsgKey());
				
				subQueue = QueueManager.getInstance().getQueue(queueName);
			}
			catch(MessagingException e)
			{
				TRACE.catching(SIGNATURE, e);
			}
		}
		
		// A null queueName also ends up here when no exception was requested, so the warning is
		// logged with a null name.
		if(subQueue == null)
		{
			TRACE.warningT(SIGNATURE, "Could not retrieve sub-queue {0} for message {1}",
						   queueName, queueEntry.getMsgKey());
		}
		
		TRACE.exiting(SIGNATURE, subQueue);
		
		return subQueue;
	}
	
	/**
	 * Attempts to retrieve the sub-queue of the given <code>QueueEntry</code> or null if it cannot be determined.
	 * @param queueEntry the <code>QueueEntry</code> for which to determine the sub-queue
	 * @return the sub-queue for the given <code>QueueEntry</code> instance or null if it cannot
	 * be determined.
	 */
	private Queue getSubQueue(final QueueEntry queueEntry) throws MessageStatusUnavailableException
	{
		return getSubQueue(queueEntry, true);
	}
	
	//javadoc inherited from superclass
	public void signalCapacityAvailable()
	{
		// This adds a permit without a new entry, letting a waiting reader retry entries that were
		// previously blocked by saturation.
		sync.release(); 
	}
	
	/**
	 * Inspects the given <code>QueueEntry</code> object and returns its <code>MessagePriority</code>.
	 * @param queueEntry the entry whose message priority to return
	 * @return the message priority of the (MessageKey of the) given queue entry
	 */
	private int getMessagePriority(final QueueEntry queueEntry)
	{
		return queueEntry.getMessagePriority().getValue();
	}
	
	/**
	 * Receives new probability data for the different message priorities.
	 * @param providerProbabilities the new probability settings, one value per message priority
	 */
	public void updateProbabilities(int[] providerProbabilities)
	{
		final String SIGNATURE = "propertyChanged(int[])";
		if (TRACE.beLogged(com.sap.tc.logging.Severity.PATH))
		{
			TRACE.entering(SIGNATURE, new Object[]{providerProbabilities});
		}
		
		// This builds running totals, e.g. {5,3,2} becomes {5,8,10} with totalWeight 10. All
		// weights at zero makes totalWeight 0, so only the retry pass with magic 0 can match and
		// the lowest non-empty priority is always chosen.
		int acc = 0;
		
		// A new array is assigned instead of editing the old one in place. The number of priority
		// queues is fixed by the constructor, so a longer array would make removeNext index past
		// queuedMessages.
		probabilities = new int[providerProbabilities.length];
		
		for(int ii = 0; ii < providerProbabilities.length; ++ii)
		{
			acc += providerProbabilities[ii];
			probabilities[ii] = acc;
			totalWeight = acc;
		}
		
		if (TRACE.beLogged(com.sap.tc.logging.Severity.PATH))
		{
			TRACE.exiting(SIGNATURE);
		}
	}
	
	//javadoc inherited from superclass
	public void waitForProcessingCapacity() throws InterruptedException
	{
		final String SIGNATURE = "waitForProcessingCapacity()";
		TRACE.entering(SIGNATURE);
		
		// The timeout is in seconds. On timeout the method returns normally, and the caller then
		// proceeds to removeNext anyway.
		boolean success = sync.tryAcquire(acquireTimeout, TimeUnit.SECONDS);
		if (!success)
		{
			TRACE.infoT(SIGNATURE, "Capacity not freed after {0} seconds: ", new Long(acquireTimeout));
		}
		TRACE.exiting(SIGNATURE);
	}
	@Override
	public void signalProcessed(QueueEntry entry)
	{
		final String SIGNATURE = "signalProcessed(QueueEntry)";
		TRACE.entering(SIGNATURE);
		
		TRACE.exiting(SIGNATURE);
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
