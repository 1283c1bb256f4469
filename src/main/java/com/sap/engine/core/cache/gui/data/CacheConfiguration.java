/*
 * Holds one named cache configuration: its own property map, the map of regions that belong to it,
 * and two configuration paths, one for its properties and one for its root. The getters and
 * setters hand over the same TreeMap objects, so changes a caller makes to a returned map change
 * this configuration.
 */
package com.sap.engine.core.cache.gui.data;

import com.sap.engine.core.cache.gui.lib.Utilities;

import java.util.TreeMap;

public final class CacheConfiguration
{
  private String name;
  private TreeMap properties;
  private String propertiesCfgPath;
  private String rootCfgPath;
  private TreeMap regions;

  public final String getName()
  {
    return name;
  }

  public final void setName(String name)
  {
    this.name = name;
  }

  public final TreeMap getRegions()
  {
    return regions;
  }

  public final void setRegions(TreeMap regions)
  {
    this.regions = regions;
  }

  public final TreeMap getProperties()
  {
    return properties;
  }

  public final void setProperties(TreeMap properties)
  {
    this.properties = properties;
  }

  public final String getPropertiesCfgPath()
  {
    return propertiesCfgPath;
  }

  public final void setPropertiesCfgPath(String propertiesCfgPath)
  {
    this.propertiesCfgPath = propertiesCfgPath;
  }

  public final String getRootCfgPath()
  {
    return rootCfgPath;
  }

  public final void setRootCfgPath(String rootCfgPath)
  {
    this.rootCfgPath = rootCfgPath;
  }

  public String toString()
  {
    // The text lists the name, then the properties and then the regions, with each map rendered by
    // Utilities.mapToString and the sections separated by blank lines.
    final StringBuffer result = new StringBuffer();
    result.append("name: " + name + "\n");
    result.append("\n");
    result.append("properties: \n");
    result.append(Utilities.mapToString(properties));
    result.append("\n");
    result.append("regions: \n");
    result.append(Utilities.mapToString(regions));
    result.append("\n");
    return result.toString();
  }
}
