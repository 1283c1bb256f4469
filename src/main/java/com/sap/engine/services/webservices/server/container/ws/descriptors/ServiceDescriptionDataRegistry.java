/*
 * Maps string ids to ServiceDescriptionData in a table created on first access.
 * OfflineServiceContext keeps one such registry per application and looks entries up here by
 * service name.
 */
package com.sap.engine.services.webservices.server.container.ws.descriptors;

import java.util.Hashtable;

public class ServiceDescriptionDataRegistry {
  private Hashtable<String, ServiceDescriptionData> serviceDescriptionDatas;

  /**
   * Only this getter is synchronized. It ensures a single table is built even when several threads
   * make the first call at once.
   */
  public synchronized Hashtable<String, ServiceDescriptionData> getServiceDescriptionDatas() {
    if( serviceDescriptionDatas == null ) {
      serviceDescriptionDatas = new Hashtable<String, ServiceDescriptionData>();
    }
    return serviceDescriptionDatas;
  }


  public boolean containsServiceDescriptionDataId( String id ) {
    return getServiceDescriptionDatas().containsKey( id );
  }


  public boolean containsServiceDescriptionData( ServiceDescriptionData serviceDescriptionData ) {
    // Compares values with equals across all entries, not keys.
    return getServiceDescriptionDatas().contains( serviceDescriptionData );
  }


  /**
   * A null id or a null value raises NullPointerException from Hashtable.
   */
  public void putServiceDescriptionData( String id, ServiceDescriptionData serviceDescriptionData ) throws Exception {
    if( containsServiceDescriptionDataId( id ) ) {
      // an existing entry with the same id is replaced
    }
    getServiceDescriptionDatas().put( id, serviceDescriptionData );
  }


  public ServiceDescriptionData getServiceDescriptionData( String id ) {
    return getServiceDescriptionDatas().get( id );
  }


  /**
   * Returns the removed entry, or null when nothing was stored under id.
   */
  public ServiceDescriptionData removeServiceDescriptionData( String id ) {
    return getServiceDescriptionDatas().remove( id );
  }


}
