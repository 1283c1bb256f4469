/*
 * Declares a cache of objects keyed by lookup ID, with flags choosing whether adds and lookups
 * also involve the cluster, separate cluster and local removal, a byte-array size query, session
 * release and printing.
 */
package com.sap.engine.services.jndi.cache;

public interface Cache {
  
  public void                     addCache          (String lookupID, Object reference, boolean addToCluster);
  public Object                   lookupCache       (String lookupID, boolean canLookupCluster);  
  public void                     removeClusterCache(String lookupID);
  public void                     removeLocalCache(String lookupID);
  public void                     emptyReferencableCache();
  public void                     printCache();  
  public int                      getByteArrayCacheSize();
  public void                     releaseSession(String sessionId);
  
}
