/*
 * Stores WebservicesExtType descriptors by string id in a Hashtable. It offers contains, put, get
 * and remove operations, each routed through getWebServicesJ2EEEngineExtDescriptors, which creates
 * a new table if the field is null. No listing method is defined here, so toString is the one
 * inherited from Object.
 */
package com.sap.engine.services.webservices.server.container.ws.descriptors;

import com.sap.engine.services.webservices.server.deploy.descriptors.ws.ext.WebservicesExtType;

import java.util.Hashtable;

public class WebServicesJ2EEEngineExtDescriptorRegistry {
  

  private Hashtable<String, WebservicesExtType> webServicesJ2EEEngineExtDescriptors;


  public WebServicesJ2EEEngineExtDescriptorRegistry() {
    webServicesJ2EEEngineExtDescriptors = new Hashtable<String, WebservicesExtType>();
  }


  /**
   * Returns the live table itself, so additions made through it are visible to the other methods.
   */
  public Hashtable getWebServicesJ2EEEngineExtDescriptors() {
    if( webServicesJ2EEEngineExtDescriptors == null ) {
      webServicesJ2EEEngineExtDescriptors = new Hashtable<String, WebservicesExtType>();
    }
    return webServicesJ2EEEngineExtDescriptors;
  }


  public boolean containsWebServicesJ2EEEngineExtDescriptorID( String id ) {
    return getWebServicesJ2EEEngineExtDescriptors().containsKey( id );
  }


  /**
   * Compares the given descriptor with every stored value using equals.
   */
  public boolean containsWebServicesJ2EEEngineExtDescriptor( WebservicesExtType webServicesJ2EEEngineExtDescriptor ) {
    return getWebServicesJ2EEEngineExtDescriptors().contains( webServicesJ2EEEngineExtDescriptor );
  }


  /**
   * Overwrites any earlier descriptor under the same id without notice. Unlike its sibling
   * registries it declares no checked exception. A null id or a null descriptor makes Hashtable
   * throw NullPointerException.
   */
  public void putWebServicesJ2EEEngineExtDescriptor( String id, WebservicesExtType webServicesJ2EEEngineExtDescriptor ) {
    getWebServicesJ2EEEngineExtDescriptors().put( id, webServicesJ2EEEngineExtDescriptor );
  }


  public WebservicesExtType getWebServicesJ2EEEngineExtDescriptor( String id ) {
    return ( WebservicesExtType ) getWebServicesJ2EEEngineExtDescriptors().get( id );
  }


  /**
   * Returns the removed descriptor, or null when nothing was stored under id.
   */
  public WebservicesExtType removeWebServicesJ2EEEngineExtDescriptor( String id ) {
    return ( WebservicesExtType ) getWebServicesJ2EEEngineExtDescriptors().remove( id );
  }


}
