package com.sap.engine.frame.core.configuration.admin;

/**
 * This interface expose properties for a specific blocking configuration lock.
 * 
 */
public interface BlockingLock {
    /**
     * Get the configuration that this lock affects.
     * 
     * @return absolute path in the configuration tree
     */
    public String getBlockedConfigurationPath();
    
    /**
     * Get mode in which the configuration is locked
     * 
     * @return {@link com.sap.engine.frame.core.locking.Access} mode as used in locking requests
     */
    public int getAccessMode();

    /**
     * Get the cluster node on which the lock was created
     * 
     * @return node id as used in locking requests
     */
    public int getClusterNodeID();
    
   
    /**
     * Get the id of the transaction which was granted the lock
     * 
     * @return the transaction id of the lock owner
     */
    public String getLockOwnerTransactionID();
    
    /**
     * Returns how much time the configuration is locked
     * 
     * @return the blocking time
     */
    public int getBlockingTime();
    
    /**
     * Get the number of competing threads for the same lock
     * 
     * @return the number of waiters
     */
    public int getNumberOfWaiters();
}
