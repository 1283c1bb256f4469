/*
 * Gives a serializable summary of one configuration: its name, path, cache mode and type.
 * Equality, hashing and ordering all use the name alone. Two infos with the same name but
 * different paths are therefore equal and sort as ties. createCopy builds these from
 * ConfigMetaData arrays.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigMetaData;

import java.io.Serializable;

public class ConfigurationInfo implements Serializable, Comparable {

   
  private String _name;
  
  
  private String _path;
  
  
  private int _cacheMode;
  
  private int _type;
  

  public ConfigurationInfo(String name, int cacheMode, int type, String path) {
    // Name is required because equals, hashCode and compareTo dereference it; path may be null.
    if(name == null)
      throw new NullPointerException("The name must not be null");
    _name = name;
    _cacheMode = cacheMode;
    _type = type;
    _path = path;
  }
  
  
  public final String getName() {
    return _name;
  }

  
  public final String getPath() {
    return _path;
  }
  

  public final int getCacheMode() {
    return _cacheMode;
  }
  
  
  public final int getType() {
    return _type;
  }

   
  public boolean equals(Object o) {
    if ((o instanceof ConfigurationInfo) == false)
      return false;
    return ((((ConfigurationInfo)o).getName()).equals(getName()));
  }
  

  public int hashCode() {
    return getName().hashCode();
  }
  

  /**
   * A non-ConfigurationInfo argument throws ClassCastException, and a null argument fails with
   * NullPointerException while the message is built.
   */
  public int compareTo(Object o) {
    if ((o instanceof ConfigurationInfo) == false)
      throw new ClassCastException("Can not compare objects of class " + getClass().getName() + " with objects of class " + o.getClass().getName());
    return getName().compareTo(((ConfigurationInfo)o).getName());
  }
  

  public String toString() {
    // The path is not part of the printed form.
    return "ConfigurationInfo[" + getName() + ", " + getCacheMode() + ", " + getType() + "]";
  }
  
  
  /**
   * Null input returns null. Output is index-aligned with source, and each element must have a
   * non-null name or the constructor throws.
   */
  public static ConfigurationInfo[] createCopy(ConfigMetaData[] source) {
    if (source == null)
      return null;
    ConfigurationInfo[] result = new ConfigurationInfo[source.length];
    for (int i = 0; i < source.length; i++) {
      result[i] = new ConfigurationInfo(source[i].getName(), source[i].getCacheMode(), source[i].getConfigurationType(), source[i].getConfigurationPath());
    }
    return result;
  }

}
