/*
 * Serializable description of a named query queue: capacity, queued count, enqueue and dequeue
 * counters, high-water marks, their total variants and worker thread count.
 */
package com.brabelia.sap.admin.api;

import java.io.Serializable;

public interface QueryQueueInfo extends Serializable { 
	public String getName();
	public int getCapacity();
	public int getQueued();
	public int getEnqueues();
	public int getDequeues();
	public int getHighwaterMark();
	public long getTotalEnqueues();
	public long getTotalDequeues();
	public int getTotalHighwaterMark();
	public int getWorkerThreadCount();
	
	public String toString();
}
