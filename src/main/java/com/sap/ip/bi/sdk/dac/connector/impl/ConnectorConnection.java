package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.Properties;

/**
 * Interface that allows a connection to be managed and pooled
 */

public interface ConnectorConnection {

    /**
     * Marks the connection as invalid and subsequently
     * no access requests can be submitted on this connection.
     * 
     * <p/> 
     * 
     * This method should be called by the application server upon detecting
     * an invalid connection. For resource adapters since the meaning of an invalid
     * connection varies a lot across various managed environments this method
     * could be a no-op.
     */
    public void invalidate() throws BIResourceException;  
    
    /**
     * Called when a connection is expelled from a connection pool of the application server 
     * and then closed. This method calls the close method of the underlying connection
     */
    public void close() throws BIResourceException;
    
    /**
     * Checks if a previously acquired connection is marked as invalid or not.
     * One scenario this method could be used for validation of connections
     * as part of connection pooling validation.
     * 
     * @return true if not marked as invalid and false otherwise
     */
    public boolean isAlive() throws BIResourceException;

    /**
     * These property accessors declare no BIResourceException, unlike the lifecycle methods above,
     * so an implementation has to handle its own failures here.
     */
    public String getProperty(String key);
    public void setProperty(String key, String value);
    public Properties getProperties();
    
    //A (uniform) way to get the connection info
    public IBIConnectionInfo getConnectionInfo() throws BIResourceException;
}
