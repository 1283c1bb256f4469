package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigMetaData;

import java.io.Serializable;

/**
 * Basic information about a Configuration: its name, cache mode and type.
 * 
 */
public class ConfigurationInfo implements Serializable, Comparable {
  private String _name;
  private int _cacheMode;
  private int    _type;

  public ConfigurationInfo(String name, int cacheMode, int type) {
    // Checked here because equals, hashCode and compareTo all call methods on the name.
    if(name == null) {
      throw new NullPointerException("The name must not be null");
    }
    _name = name;
    _cacheMode = cacheMode;
    _type = type;
  }

  /**
   * Returns the cache mode for the associated Configuration
   * 
   * @see com.sap.engine.frame.core.configuration.ConfigMetaData
   * 
   * @return cacheMode as returned by {@link ConfigMetaData#getCacheMode()}
   */
  public final int getCacheMode() {
    return _cacheMode;
  }
  /**
   * Returns the name of the associated Configuration
   * 
   * @return name the name of the configuration as obtained by {@link ConfigMetaData#getName()}
   */
  public final String getName() {
    return _name;
  }

  /**
   * Returns the type for the associated Configuration
   * 
   * @see com.sap.engine.frame.core.configuration.ConfigMetaData
   * 
   * @return type as returned by {@link ConfigMetaData#getConfigurationType()}
   */
  public final int getType() {
    return _type;
  }

  /**
   * Compares this object with another one by name.
   * 
   * @return  <code>true</code> if the argument is a ConfigurationInfo object and has the same name,
   *  <code>false</code> otherwise 
   */
  
  public boolean equals(Object o) {
    // Equality, hash and ordering use only the name. Infos with the same name but a different
    // cache mode or type count as equal.
    if(!(o instanceof ConfigurationInfo)) {
      return false;
    }
    return ((ConfigurationInfo) o).getName().equals(getName());
  }
  
  public int hashCode() {
    return getName().hashCode();
  }

  /**
   * @see java.lang.Comparable
   */
  
  public int compareTo(Object o) {
    if (!(o instanceof ConfigurationInfo)) {
             // A null argument fails here with a NullPointerException on getClass, not with a
             // ClassCastException.
             throw new ClassCastException("Can not compare objects of class " + getClass().getName() + " with objects of class " + o.getClass().getName());

    }
    return getName().compareTo(((ConfigurationInfo) o).getName());
  }
  
  public String toString() {
    return "ConfigurationInfo["+getName()+", "+getCacheMode()+", "+getType()+"]";
  }

  public static ConfigurationInfo[] createCopy (ConfigMetaData[] source) {
    // A null input gives null back, and an empty array gives an empty array.
    if (source == null) return null;
    ConfigurationInfo[] result = new ConfigurationInfo[source.length];
    for (int i = 0 ; i < source.length ; i++) {
      result[i] = new ConfigurationInfo (source[i].getName(), source[i].getCacheMode(), source[i].getConfigurationType());
    }
      return result;
  }
}
