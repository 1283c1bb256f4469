package com.sap.engine.interfaces.messaging.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.MessageKey;

import java.io.Serializable;
import java.util.List;

/**
 * Queue status representation.
 *
 *
 */
public interface QueueStatus extends Serializable, Comparable<QueueStatus> {
	/**
	 * Get queue name.
	 *
	 * @return queue name
	 */
	String getQueueName();

	/**
	 * Get connection name the queue is related to.
	 *
	 * @return connection name
	 */
	String getConnectionName();

	/**
	 * Get size of the queue.
	 *
	 * @return queue size
	 */
	int getQueueSize();

	/**
	 * Get number of max worker threads.
	 *
	 * @return number of worker threads
	 */
	int getMaxWorkerThreads();

	/**
	 * Get number of worker threads allocated by the queue.
	 *
	 * @return number of worker threads allocated by the queue
	 */
	int getThreadPoolSize();

	/**
	 * Get number of worker threads registered by the queue.
	 *
	 * @return number of worker threads registered by the queue
	 */
	int getCurrentWorkerThreads();

	/**
	 * Get number of worker threads currently working in the queue.
	 *
	 * @return number of worker threads currently working in the queue
	 */
	int getCurrentWorkingThreads();

	/**
	 * Is the queue started?
	 *
	 * @return true if the queue is started
	 */
	boolean isStarted();

	/**
	 * Get message keys
	 *
	 * @return message keys
	 */
	List<MessageKey> getMessageKeys();

}
