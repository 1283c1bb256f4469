/*
 * Read-only monitoring view of cluster communication. It reports current and maximum thread-pool
 * sizes, per-node byte and queue counters looked up by node name, average processing times, and
 * the names of registered session processors and message listeners.
 */
package com.sap.engine.core.cluster.impl6;

import com.sap.engine.frame.state.ManagementInterface;

public interface ClusterManagement extends ManagementInterface {
//	number of threads
//	queue length
//	thread pool size
//	listeners
//	Bytes sent
//	Bytes received 
//	Average processing millis 
	public int getCurrentMSPoolSize();
	public int getMaxMSPoolSize();
	
	public int getCurrentLazyPoolSize();
	public int getMaxLazyPoolSize();

	public int getCurrentSessionQueueSize(String node);
	public int getMaxSessionQueueSize();
	public long getTotalMSBytesSent(String node);
	public long getTotalMSBytesReceived(String node);
	public int getAverageMSProcessTime();

	public long getTotalSessionBytesSent(String node);
	public String[] getSessionProcessors(); 
	public long getTotalSessionBytesReceived(String node);
	public int getAverageSessionProcessTime();
	public String[] getMSListeners();
}
