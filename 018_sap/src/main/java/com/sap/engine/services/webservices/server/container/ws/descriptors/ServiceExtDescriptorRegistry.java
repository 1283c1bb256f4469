/*
 * Registers WebserviceDescriptionType descriptors under string ids in one Hashtable. It offers
 * lookup by id or by value, insertion that overwrites, removal and a listing of the stored ids.
 * All access goes through getServiceExtDescriptors, which also creates a new table if the field is
 * null.
 */
package com.sap.engine.services.webservices.server.container.ws.descriptors;

import com.sap.engine.services.webservices.server.deploy.descriptors.ws.ext.WebserviceDescriptionType;

import java.util.Enumeration;
import java.util.Hashtable;

public class ServiceExtDescriptorRegistry {
  private Hashtable<String, WebserviceDescriptionType> serviceExtDescriptors;


  public ServiceExtDescriptorRegistry() {
    serviceExtDescriptors = new Hashtable<String, WebserviceDescriptionType>();
  }


  /**
   * Hands out the live table, so entries added through it are seen by the contains, get and remove
   * methods here.
   */
  public Hashtable getServiceExtDescriptors() {
    if( serviceExtDescriptors == null ) {
      serviceExtDescriptors = new Hashtable<String, WebserviceDescriptionType>();
    }
    return serviceExtDescriptors;
  }


  public boolean containsServiceExtDescriptorID( String id ) {
    return getServiceExtDescriptors().containsKey( id );
  }


  /**
   * Tests the stored values with equals, checking every entry.
   */
  public boolean containsServiceExtDescriptor( WebserviceDescriptionType serviceDescriptor ) {
    return getServiceExtDescriptors().contains( serviceDescriptor );
  }


  /**
   * A null id or a null descriptor is refused by Hashtable with NullPointerException.
   */
  public void putServiceExtDescriptor( String id, WebserviceDescriptionType serviceDescriptor ) throws Exception {
    if( containsServiceExtDescriptorID( id ) ) {
      // an existing entry with the same id is replaced
    }
    getServiceExtDescriptors().put( id, serviceDescriptor );
  }


  public WebserviceDescriptionType getServiceExtDescriptor( String id ) {
    return ( WebserviceDescriptionType ) getServiceExtDescriptors().get( id );
  }


  /**
   * Returns the removed descriptor, or null when the id was not registered.
   */
  public WebserviceDescriptionType removeServiceExtDescriptor( String id ) {
    return ( WebserviceDescriptionType ) getServiceExtDescriptors().remove( id );
  }


  /**
   * Produces EMPTY when there are no entries. Otherwise it writes one Service Id[n] line per key,
   * with n counting from 0 in enumeration order, so a given id may get a different number after
   * other ids are added.
   */
  public String toString() {
    String resultStr = "";
    String nl = System.getProperty( "line.separator" );
    Hashtable serviceDescriptors = getServiceExtDescriptors();
    if( serviceDescriptors.size() == 0 ) {
      return "EMPTY";
    }
    Enumeration keys = serviceDescriptors.keys();
    int i = 0;
    while( keys.hasMoreElements() ) {
      resultStr += "Service Id[" + i++ + "]: " + keys.nextElement() + nl;
    }
    return resultStr;
  }

}
