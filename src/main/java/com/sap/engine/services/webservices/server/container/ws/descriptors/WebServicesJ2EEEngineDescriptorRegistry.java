/*
 * Stores WebservicesType descriptors under string ids in a Hashtable. It offers contains, put, get
 * and remove operations, each reaching the table through getWebServicesJ2EEEngineDescriptors,
 * which creates a new table if the field is null. No listing method is defined here, so toString
 * is the one inherited from Object.
 */
package com.sap.engine.services.webservices.server.container.ws.descriptors;

import com.sap.engine.services.webservices.server.deploy.descriptors.ws.WebservicesType;

import java.util.Hashtable;

public class WebServicesJ2EEEngineDescriptorRegistry {
  private Hashtable<String, WebservicesType> webServicesJ2EEEngineDescriptors;


  public WebServicesJ2EEEngineDescriptorRegistry() {
    webServicesJ2EEEngineDescriptors = new Hashtable<String, WebservicesType>();
  }


  /**
   * Hands out the live table, so entries put through it are seen by the lookup methods.
   */
  public Hashtable getWebServicesJ2EEEngineDescriptors() {
    if( webServicesJ2EEEngineDescriptors == null ) {
      webServicesJ2EEEngineDescriptors = new Hashtable<String, WebservicesType>();
    }
    return webServicesJ2EEEngineDescriptors;
  }


  /**
   * Checks the keys only; use the method below to test by descriptor value.
   */
  public boolean containsWebServicesJ2EEEngingDescriptorID( String id ) {
    return getWebServicesJ2EEEngineDescriptors().containsKey( id );
  }


  /**
   * Compares the given descriptor with every stored value using equals.
   */
  public boolean containsWebServicesJ2EEEngineDescriptor( WebservicesType webServicesJ2EEEngineDescriptor ) {
    return getWebServicesJ2EEEngineDescriptors().contains( webServicesJ2EEEngineDescriptor );
  }


  /**
   * Overwrites any descriptor already under id without notice. A null id or a null descriptor
   * makes Hashtable throw NullPointerException.
   */
  public void putWebServicesJ2EEEngineDescriptor( String id, WebservicesType webServicesJ2EEEngineDescriptor ) {
    getWebServicesJ2EEEngineDescriptors().put( id, webServicesJ2EEEngineDescriptor );
  }


  public WebservicesType getWebServicesJ2EEEngineDescriptor( String id ) {
    return ( WebservicesType ) getWebServicesJ2EEEngineDescriptors().get( id );
  }


  /**
   * Returns the removed descriptor, or null when the id was not registered.
   */
  public WebservicesType removeWebServicesJ2EEEngineDescriptor( String id ) {
    return ( WebservicesType ) getWebServicesJ2EEEngineDescriptors().remove( id );
  }


}
