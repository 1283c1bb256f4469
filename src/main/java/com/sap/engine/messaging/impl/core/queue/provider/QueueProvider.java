package com.sap.engine.messaging.impl.core.queue.provider;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.exception.NoProcessingCapacityAvailableException;

import java.util.List;

/**
 * Contract for queues that hand out entries subject to resource limits. None of the methods block;
 * callers poll removeNext and must call signalProcessed for each entry they got from it.
 */
public interface QueueProvider {

	/**
	 * Puts a queueEntry at the head of the queue in a non blocking manner and registers it 
	 * with the queue provider limitation.
	 * @param queueEntry
	 * @see put 
	 */
	public abstract void putNext(QueueEntry queueEntry);

	/**
	 * Puts a queueEntry into the queue in a non blocking manner and registers it 
	 * with the queue provider limitation.
	 * @param queueEntry
	 */
	public abstract void put(QueueEntry queueEntry);
	
	/**
	 * Returns the size of the queue.
	 * @return the number of entries in the queue
	 */
	public abstract int getSize();

	/**
	 * Returns the size of the queue of what also can be processed depending on the limitation state. 
	 * In other words, the size of the queue without resource blocked entries.
	 * @return the number of processible entries
	 */
	public abstract int getProcessibleSize();
	
	/**
	 * Returns a list of message keys of the queue entries.
	 * @return the message keys
	 */
	public List<MessageKey> getMessageKeys();
	
	/**
	 * Checks membership only; it does not register or block anything with the limitation.
	 */
	public abstract boolean contains(QueueEntry queueEntry);

	/**
	 * Removes a queue entry from the queue in non blocking manner and releases it from 
	 * the queue provider limitation. 
	 */
	public abstract boolean remove(QueueEntry queueEntry);
	
	/**
	 * Signals that the provided entry has been successfully processed. This may release previously
	 * blocked resources.
	 */
	public abstract void signalProcessed(QueueEntry entry);
	
	/**
	 * Returns the first queue entry whose resources can be blocked in accordance with the 
	 * queue provider limitation. This method is non blocking.
	 * 
	 * @return the next processible entry
	 * @throws NoProcessingCapacityAvailableException if no processing capacity is available
	 */
	public abstract QueueEntry removeNext()
			throws NoProcessingCapacityAvailableException;

	/**
	 * Checks if there is processing capacity available in terms of resources of the dispatched
	 * queue for an entry out of its resource pool.
	 * 
	 * @param entry	 is an entry whose resources are used to lookup the dispatched queue.
	 * @return true if capacity is available
	 */
	public boolean capacityAvailable(QueueEntry entry);
}
