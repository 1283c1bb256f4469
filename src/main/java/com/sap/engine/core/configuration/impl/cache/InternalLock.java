package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.frame.core.configuration.ChangeEvent;

import java.util.HashSet;

/**
 * Object for storing internal locks.
 */
class InternalLock {

    /**
     * ClusterId of the locker.
     */
    public int m_clusterId;

    /**
     * TransactionId of the locker.
     */
    public String m_transactionID;

    /**
     * Locked changes (internal objects).
     */
    public ChangeEvent[] m_events;

    /**
     * System timestamp.
     */
    public long m_timestamp;

    /**
     * Collection of the threads waiting for this lock.
     */
    private HashSet m_waiters = new HashSet();


    /**
     * Fields are public and set only here; the events array is stored as given.
     */
    public InternalLock(int clusterId, String taId, ChangeEvent[] events, long timestamp) {
        m_clusterId = clusterId;
        m_transactionID = taId;
        m_events = events;
        m_timestamp = timestamp;
    }

    /**
     * Records the calling thread; repeated calls from the same thread count once because waiters
     * are kept in a set.
     */
    public void addWaiter() {
        m_waiters.add(Thread.currentThread());
    }

    public int getWaiterCount() {
        return m_waiters.size();
    }

    public String toString() {
        return "cluster id    : " + m_clusterId + "\n" +
                "transaction ID: " + m_transactionID + "\n" +
                "timestamp     : " + m_timestamp;
    }
}
