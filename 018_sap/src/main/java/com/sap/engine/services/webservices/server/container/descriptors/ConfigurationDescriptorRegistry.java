/*
 * Maps string ids to ConfigurationRoot descriptors in one Hashtable. It supports lookup by id or
 * by value, insertion, removal and a text listing of the stored ids. Every method reaches the
 * table through getConfigurationDescriptors, which creates a new table whenever the field is null.
 */
package com.sap.engine.services.webservices.server.container.descriptors;

import com.sap.engine.services.webservices.espbase.configuration.ConfigurationRoot;

import java.util.Enumeration;
import java.util.Hashtable;

public class ConfigurationDescriptorRegistry {
  private Hashtable<String, ConfigurationRoot> configurationDescriptors;


  public ConfigurationDescriptorRegistry() {
    configurationDescriptors = new Hashtable<String, ConfigurationRoot>();
  }


  /**
   * Returns the live table, not a copy, so changes a caller makes through it are seen by every
   * other method of this registry.
   */
  public Hashtable getConfigurationDescriptors() {
    if( configurationDescriptors == null ) {
      configurationDescriptors = new Hashtable<String, ConfigurationRoot>();
    }
    return configurationDescriptors;
  }


  public boolean containsConfigurationDescriptorID( String id ) {
    return getConfigurationDescriptors().containsKey( id );
  }


  /**
   * Compares the given descriptor with every stored value using equals, so its cost grows with the
   * number of entries, unlike the key lookup above.
   */
  public boolean containsConfigurationDescriptor( ConfigurationRoot configurationDescriptor ) {
    return getConfigurationDescriptors().contains( configurationDescriptor );
  }


  /**
   * Hashtable rejects a null id or a null descriptor by throwing NullPointerException, so both
   * must be set before this call.
   */
  public void putConfigurationDescriptor( String id, ConfigurationRoot configurationDescriptor ) throws Exception {
    if( containsConfigurationDescriptorID( id ) ) {
      // an existing entry with the same id is replaced
    }
    getConfigurationDescriptors().put( id, configurationDescriptor );
  }


  public ConfigurationRoot getConfigurationDescriptor( String id ) {
    return ( ConfigurationRoot ) getConfigurationDescriptors().get( id );
  }


  /**
   * Returns the descriptor that was removed, or null when nothing was stored under id.
   */
  public ConfigurationRoot removeConfigurationDescriptor( String id ) {
    return ( ConfigurationRoot ) getConfigurationDescriptors().remove( id );
  }


  /**
   * An empty registry yields the word EMPTY. Otherwise there is one line per id, numbered from 0
   * in the Hashtable's enumeration order, which need not match insertion order. With ids a and b
   * the text reads Configuration Descriptor ID[0]: a, then Configuration Descriptor ID[1]: b, each
   * line ending in the platform line separator.
   */
  public String toString() {
    String resultStr = "";
    String nl = System.getProperty( "line.separator" );
    Hashtable configurationDescriptors = getConfigurationDescriptors();
    if( configurationDescriptors.size() == 0 ) {
      return "EMPTY";
    }
    Enumeration keys = configurationDescriptors.keys();
    int i = 0;
    while( keys.hasMoreElements() ) {
      resultStr += "Configuration Descriptor ID[" + i++ + "]: " + keys.nextElement() + nl;
    }
    return resultStr;
  }

}
