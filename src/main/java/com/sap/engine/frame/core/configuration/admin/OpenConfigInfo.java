package com.sap.engine.frame.core.configuration.admin;

/**
 * This interface expose properties for a configuration that is currently open for
 * read or write.
 * 
 * 
 */
public interface OpenConfigInfo {
    /**
     * Returns the configuration path
     * 
     * @return the absolute configuration path
     */
    public String getPath();
    
    /**
     * Returns  the access mode as set when the configuration was opened.
     * 
     * @return {@link com.sap.engine.frame.core.locking.Access} mode as used in locking requests
     */
    public int getAccessMode();

    /**
     * Returns the cluster node on which the configuration was opened
     * 
     * @return cluster node ID of the cluster node whith all threads
     *        attached to it
     */
    public int getClusterNodeID();

    /**
     * Returns the number of threads which are still attached to the 
     * configuration. 
     */
     public int getNumberOfAcessingTransactions();
    
}
