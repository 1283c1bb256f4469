/*
 * Sends lookup-ID notifications to the cluster on behalf of an assigned cache.
 */
package com.sap.engine.services.jndi.cache;

public interface CacheCommunicator {
  
  public void notifyCluster(String lookupId);  
  public void setCache(Cache cache);
    
}
