package com.sap.engine.interfaces.webservices.runtime;

/**
 * Per-protocol state for one request; being a FolderContext, it also holds properties and
 * sub-folders and must be cleared when no longer needed.
 */
public interface ProtocolContext extends FolderContext {
  
  /**
   * Get the RuntimeContext
   * @return the RuntimeContext
   */
  public RuntimeContext getRuntimeContext();
  
  /**
   * Get the Protocol instance
   * @return the Protocol instance
   */
  public Protocol getProtocolInstance();
  
  /**
   * Get the global features for the protocol
   * @return the global features
   */
  public Feature[] getGlobalFeatures(); 
  
  /**
   * Get a given global feature
   * @param uri the URI of the global feature
   * @return the feature
   */
  public Feature getGlobalFeature(String uri); 

}
