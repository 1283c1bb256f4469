package com.sap.engine.interfaces.webservices.runtime;

/**
 * Ordered set of protocols that process one request; contexts can be fetched all at once or by
 * protocol name.
 */
public interface ProtocolChain {
    /**
     * Get all ProtocolContext for all protocols of the protocol chain
     * @return the all ProtocolContext
     */
  	public ProtocolContext[] getProtocolContexts();

    
    /**
     * Get the ProtocolContext for a given protocol
     * @param protocol a protocol
     * @return the ProtocolContext, or null, if the protocol doesn't exist in the protocol chain
     */
    public ProtocolContext getProtocolContext(String protocol);
}
