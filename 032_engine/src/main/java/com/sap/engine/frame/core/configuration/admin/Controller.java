package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.rmi.Remote;
import java.util.HashMap;

/**
 * The administrative interface of the Configuration Adapter - {@link com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory}
 * It provides the commands used by the Configuration administration tool.
 * 
 */

public interface Controller extends Remote {

    /**
    * Retrieves the list of open for read or write configurations.
    */
    public OpenConfigInfo[] getOpenConfigurationInfo() throws ConfigurationException;

    /**
    * Retrieves the list of all open configurations in the specified cluster node.
    */
    public OpenConfigInfo[] getOpenConfigurationInfo(int clusterNodeID) throws ConfigurationException;

    /**
    * Retrieves the list of blocking configurations in the cluster.
    */
    public BlockingLock[] getBlockingLockInfo() throws ConfigurationException;

    /**
    * Retrieves the list of configurations blocking by threads on the specified cluster node.
    */
    public BlockingLock[] getBlockingLockInfo(int clusterNodeID) throws ConfigurationException;

    /**
    * Force to close a specified open configuration.
    */
    public void forceToCloseConfiguration(OpenConfigInfo configInfo) throws ConfigurationException;

    /**
    * Force to unblock a specified blocking configuration.
    */
    public void removeBlockingLock(BlockingLock configLock) throws ConfigurationException;

    /**
    * Returns list of all cached configurations paths.
    */
    public String[] listCache() throws ConfigurationException;

    /**
    * Clears the configuration cache.
    */
    public void clearCache() throws ConfigurationException;

    /**
    * Retrieve the relative hit rate of the cache in percents.
    */
    public double getCacheHitRate() throws ConfigurationException;

    /**
    * Retrieve the statistics of the db pool.
    */
    public int[] getDBPoolStatistics() throws ConfigurationException;

    /**
     * Retrieve the remote object for getting the management informations.
     */
     public ConfigManagementInterface getConfigManagementInterface();


    /**
     * Switches the commit trace on or off.
     */
    public void setCommitTrace(boolean on);

    public boolean isCommitTraceEnabled();

    /**
     * Returns the commit information collected by this controller.
     */
    public HashMap getCommitInfos();
}
