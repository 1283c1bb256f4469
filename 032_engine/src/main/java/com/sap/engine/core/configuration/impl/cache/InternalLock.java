/*
 * Records one transaction's lock: cluster ID, transaction ID, change events, timestamp, and the
 * set of threads that registered as waiting on it.
 */
package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.frame.core.configuration.ChangeEvent;

import java.util.HashSet;

class InternalLock {
  public int m_clusterId;
  public String m_transactionID;
  public ChangeEvent[] m_events;
  public long m_timestamp;
  
  /**
   * This is a set of Thread objects, so repeated addWaiter calls from one thread count only once.
   */
  private HashSet m_waiters = new HashSet();
    
  public InternalLock(int clusterId, String taId, ChangeEvent[] events, long timestamp) {
    m_clusterId = clusterId;
    m_transactionID = taId;
    m_events = events;
    m_timestamp = timestamp;
  }

  public void addWaiter() {
    m_waiters.add(Thread.currentThread());
  }
  
  public int getWaiterCount() {
    return m_waiters.size();
  }
  
  public String toString() {
  	return new StringBuffer().append("InternalLock: cluster id: ").append(m_clusterId).append(", transaction ID:").append(m_transactionID).toString();
  }
}
