/*
 * Extends the offline base service context with two groups of per-application registries, both
 * keyed by application name: service description data and service metadata. It also answers
 * queries that select services by interface definition id. Both selection methods rely on
 * containsInterfaceDefinitionId. One walks the service base data that the inherited
 * getServiceBaseDataRegistries holds for an application, and the other filters an array given by
 * the caller. getServiceDescriptorData goes from an application name to that application's
 * registry, then to the entry for a service name.
 */
package com.sap.engine.services.webservices.server.container.ws;

import com.sap.engine.services.webservices.server.container.OfflineBaseServiceContext;
import com.sap.engine.services.webservices.server.container.configuration.BindingDataBaseData;
import com.sap.engine.services.webservices.server.container.configuration.ServiceBaseData;
import com.sap.engine.services.webservices.server.container.configuration.ServiceBaseDataRegistry;
import com.sap.engine.services.webservices.server.container.metadata.InterfaceDefMetaData;
import com.sap.engine.services.webservices.server.container.ws.descriptors.ServiceDescriptionData;
import com.sap.engine.services.webservices.server.container.ws.descriptors.ServiceDescriptionDataRegistry;
import com.sap.engine.services.webservices.server.container.ws.metaData.ServiceMetaDataRegistry;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class OfflineServiceContext extends OfflineBaseServiceContext {

  /**
   * Keyed by application name, and built on first use by its synchronized getter.
   */
  private Hashtable<String, ServiceDescriptionDataRegistry> serviceDescriptorDataRegistries;
  private Hashtable<String, ServiceMetaDataRegistry> serviceMetaDataRegistries;


  /**
   * Synchronized so that concurrent first calls build only one table for this context.
   */
  public synchronized Hashtable<String, ServiceDescriptionDataRegistry> getServiceDescriptorDataRegistries() {
    if( serviceDescriptorDataRegistries == null ) {
      serviceDescriptorDataRegistries = new Hashtable<String, ServiceDescriptionDataRegistry>();
    }
    return serviceDescriptorDataRegistries;
  }


  public synchronized Hashtable<String, ServiceMetaDataRegistry> getServiceMetaDataRegistries() {
    if( serviceMetaDataRegistries == null ) {
      serviceMetaDataRegistries = new Hashtable<String, ServiceMetaDataRegistry>();
    }
    return serviceMetaDataRegistries;
  }


  /**
   * Delegates to the interface definition registry inherited from the base context.
   */
  public InterfaceDefMetaData getInterfaceDefMetaData( String interfaceDefinitionId ) {
    return getInterfaceDefMetaDataRegistry().getInterfaceDefMetaData( interfaceDefinitionId );
  }


  /**
   * Returns null when the application has no registry and also when the registry has no entry for
   * serviceName.
   */
  public ServiceDescriptionData getServiceDescriptorData( String applicationName, String serviceName ) {
    ServiceDescriptionDataRegistry serviceDescriptorDataRegistry = getServiceDescriptorDataRegistries().get( applicationName );
    if( serviceDescriptorDataRegistry == null ) {
      return null;
    }
    return serviceDescriptorDataRegistry.getServiceDescriptionData( serviceName );
  }


  public ServiceBaseData[] getServiceBaseDatasForInterfaceDefinition( String applicationName, String interfaceDefinitionId ) {
    ServiceBaseDataRegistry serviceBaseDataRegistry = ( ServiceBaseDataRegistry ) getServiceBaseDataRegistries().get( applicationName );
    // An unknown application yields an empty array rather than null, so callers can loop over the
    // result without a null check.
    if( serviceBaseDataRegistry == null ) {
      return new ServiceBaseData[0];
    }
    ArrayList<ServiceBaseData> serviceBaseDatas = new ArrayList<ServiceBaseData>();
    Enumeration<ServiceBaseData> enumer = serviceBaseDataRegistry.getServiceBaseDatas().elements();
    while( enumer.hasMoreElements() ) {
      ServiceBaseData serviceBaseData = ( ServiceBaseData ) enumer.nextElement();
      // A service is kept when any one of its bindings names the requested interface definition.
      // For bindings with ids A and B, a request for B keeps the service.
      if( containsInterfaceDefinitionId( interfaceDefinitionId, serviceBaseData.getBindingDataBaseDatas() ) ) {
        serviceBaseDatas.add( serviceBaseData );
      }
    }
    // Results follow the registry's enumeration order, not the order in which services were
    // registered.
    return ( ServiceBaseData[] ) serviceBaseDatas.toArray( new ServiceBaseData[ serviceBaseDatas.size() ] );
  }


  /**
   * Static variant for callers that already hold the service data. A null or empty array gives an
   * empty result, and the kept elements stay in input order.
   */
  public static ServiceBaseData[] getServiceBaseDatasForInterfaceDefinition( String interfaceDefinitionId, ServiceBaseData[] serviceBaseDatas ) {
    if( serviceBaseDatas == null || serviceBaseDatas.length == 0 ) {
      return new ServiceBaseData[0];
    }
    ArrayList<ServiceBaseData> serviceBaseDatasNew = new ArrayList<ServiceBaseData>();
    for( ServiceBaseData serviceBaseData : serviceBaseDatas ) {
      if( containsInterfaceDefinitionId( interfaceDefinitionId, serviceBaseData.getBindingDataBaseDatas() ) ) {
        serviceBaseDatasNew.add( serviceBaseData );
      }
    }
    return ( ServiceBaseData[] ) serviceBaseDatasNew.toArray( new ServiceBaseData[ serviceBaseDatasNew.size() ] );
  }


  /**
   * Stops at the first matching binding, and a null or empty binding array counts as no match.
   * Each binding's id must be non-null because equals is called on it, while a null
   * interfaceDefinitionId simply matches nothing.
   */
  private static boolean containsInterfaceDefinitionId( String interfaceDefinitionId, BindingDataBaseData[] bindingDataBaseDatas ) {
    if( bindingDataBaseDatas == null || bindingDataBaseDatas.length == 0 ) {
      return false;
    }
    for( BindingDataBaseData bindingDataBaseData : bindingDataBaseDatas ) {
      if( bindingDataBaseData.getInterfaceDefinitionId().equals( interfaceDefinitionId ) ) {
        return true;
      }
    }
    return false;

  }

}
