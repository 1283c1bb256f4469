/*
 * Holds string constants that name connector statistics. Each value is a dotted key whose prefix
 * groups it by component (Connector, ConnectorProcessorPool, ConnectorQueue or
 * ConnectorQueueWorkerPool).
 */
package com.brabelia.server.datatier;

public class ConnectorStatisticNames {
	
	public static final String CONNECTOR_REQUESTS_IN_PROCESSING = "Connector.RequestsInProcessing";
	
	/**
	 * The constant's name says only CONNECTOR, but its value sits under the ConnectorProcessorPool
	 * prefix, so lookups must use the value string.
	 */
	public static final String CONNECTOR_CURRENT_POOL_SIZE = "ConnectorProcessorPool.CurrentPoolSize";

	public static final String CONNECTOR_CURRENT_QUEUE_SIZE = "ConnectorQueue.CurrentQueueSize";
	
	public static final String CONNECTOR_QUEUE_DEQUEUE = "ConnectorQueue.Dequeues";
	
	public static final String CONNECTOR_QUEUE_ENQUEUE = "ConnectorQueue.Enqueues";
	
	public static final String CONNECTOR_HIGH_WATER_MARK = "ConnectorQueue.HighwaterMark";
	
	/**
	 * This key differs from the high-water-mark key above only by the Lifetime prefix, so the two
	 * must not be swapped.
	 */
	public static final String CONNECTOR_LIFETIME_HIGH_WATER_MARK = "ConnectorQueue.LifetimeHighwaterMark";
	
	/**
	 * The values from here down share the ConnectorQueueWorkerPool prefix, even though the
	 * constant names start with CONNECTOR_.
	 */
	public static final String CONNECTOR_CURRENT_THREAD_COUNT = "ConnectorQueueWorkerPool.CurrentThreadCount";
	
	public static final String CONNECTOR_LIFETIME_THREAD_HIGH_WATER_MARK = "ConnectorQueueWorkerPool.LifetimeThreadHighwaterMark";
	
	public static final String CONNECTOR_THREAD_HIGH_WATER_MARK = "ConnectorQueueWorkerPool.ThreadHighwaterMark";
	
	public static final String CONNECTOR_QUEUE_WORKER_POOL_WAITING_THREAD_COUNT = "ConnectorQueueWorkerPool.WaitingThreadCount";

}
