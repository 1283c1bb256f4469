package com.sap.engine.services.dc.jstartup;

/**
 * This class uses SAPControl web service to restart entire cluster or the 
 * current instance.
 */
public interface JStartupClusterManager 
{
    /**
     * Restart all cluster instances.
     * @throws JStartupException
     */
    void restartCluster() throws JStartupException;

    /**
     * Restart the current instance.
     * @throws JStartupException
     */
    void restartCurrentInstance() throws JStartupException;
}
