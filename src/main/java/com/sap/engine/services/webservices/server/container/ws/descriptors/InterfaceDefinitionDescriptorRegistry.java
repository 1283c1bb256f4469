/*
 * Keeps InterfaceDefinitionDescriptionType descriptors keyed by string id in a Hashtable.
 * WebServicesDescriptorContext holds one such registry shared by all applications, so ids from
 * different applications land in the same table. Lookup by id or by value, insertion, removal and
 * a text listing all go through getInterfaceDefinitionDescriptors, which creates a new table if
 * the field is null.
 */
package com.sap.engine.services.webservices.server.container.ws.descriptors;

import com.sap.engine.services.webservices.server.deploy.descriptors.ws.InterfaceDefinitionDescriptionType;

import java.util.Enumeration;
import java.util.Hashtable;

public class InterfaceDefinitionDescriptorRegistry {
  private Hashtable<String, InterfaceDefinitionDescriptionType> interfaceDefinitionDescriptors;


  public InterfaceDefinitionDescriptorRegistry() {
    interfaceDefinitionDescriptors = new Hashtable<String, InterfaceDefinitionDescriptionType>();
  }


  /**
   * Returns the live table, not a copy, so changes a caller makes through it are seen by every
   * other method here.
   */
  public Hashtable getInterfaceDefinitionDescriptors() {
    if( interfaceDefinitionDescriptors == null ) {
      interfaceDefinitionDescriptors = new Hashtable<String, InterfaceDefinitionDescriptionType>();
    }
    return interfaceDefinitionDescriptors;
  }


  public boolean containsInterfaceDefinitionDescriptorID( String id ) {
    return getInterfaceDefinitionDescriptors().containsKey( id );
  }


  /**
   * Scans all stored descriptors with equals, unlike the constant-time key test above.
   */
  public boolean containsInterfaceDefinitionDescriptor( InterfaceDefinitionDescriptionType interfaceDefinitionDescriptor ) {
    return getInterfaceDefinitionDescriptors().contains( interfaceDefinitionDescriptor );
  }


  /**
   * A null id or a null descriptor makes Hashtable throw NullPointerException. Because the
   * registry is shared, an id reused by another application replaces the earlier entry.
   */
  public void putInterfaceDefinitionDescriptor( String id, InterfaceDefinitionDescriptionType interfaceDefinitionDescriptor ) throws Exception {
    if( containsInterfaceDefinitionDescriptorID( id ) ) {
      // an existing entry with the same id is replaced
    }
    getInterfaceDefinitionDescriptors().put( id, interfaceDefinitionDescriptor );
  }


  /**
   * Returns null when no descriptor is stored under id.
   */
  public InterfaceDefinitionDescriptionType getInterfaceDefinitionDescriptor( String id ) {
    return ( InterfaceDefinitionDescriptionType ) getInterfaceDefinitionDescriptors().get( id );
  }


  /**
   * Returns the removed descriptor, or null when the id was unknown.
   */
  public InterfaceDefinitionDescriptionType removeInterfaceDefinitionDescriptor( String id ) {
    return ( InterfaceDefinitionDescriptionType ) getInterfaceDefinitionDescriptors().remove( id );
  }


  /**
   * Returns EMPTY when there are no entries. Otherwise it writes one Interface Definition[n] line
   * per id, with n counting from 0 in the Hashtable's enumeration order; with ids x and y the
   * lines read Interface Definition[0]: x and Interface Definition[1]: y, in whichever order the
   * enumeration gives.
   */
  public String toString() {
    String resultStr = "";
    String nl = System.getProperty( "line.separator" );
    Hashtable interfaceDefinitionDescriptors = getInterfaceDefinitionDescriptors();
    if( interfaceDefinitionDescriptors.size() == 0 ) {
      return "EMPTY";
    }
    Enumeration keys = interfaceDefinitionDescriptors.keys();
    int i = 0;
    while( keys.hasMoreElements() ) {
      resultStr += "Interface Definition[" + i++ + "]: " + keys.nextElement() + nl;
    }
    return resultStr;
  }

}
