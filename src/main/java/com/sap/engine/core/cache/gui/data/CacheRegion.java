/*
 * Models one cache region as three property maps (region, eviction policy and storage plugin),
 * each paired with the configuration path of its sheet. The maps are keyed by property name and
 * hold PropertyEntry values. mergeWithoutOverwrite fills gaps in this region's maps from another
 * region and stores a MyOwnPropertyEntry copy of each entry it takes. The accessors return the
 * live maps rather than copies.
 */
package com.sap.engine.core.cache.gui.data;

import com.sap.engine.core.cache.gui.lib.Utilities;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

import java.util.Iterator;
import java.util.TreeMap;

public final class CacheRegion
{
  private String name;
  private TreeMap cacheRegionProperties;
  private String cacheRegionPropertiesCfgPath;
  private TreeMap evictionPolicyProperties;
  private String evictionPolicyPropertiesCfgPath;
  private TreeMap storagePluginProperties;
  private String storagePluginPropertiesCfgPath;

  public final String getName()
  {
    return name;
  }

  public final void setName(String name)
  {
    this.name = name;
  }

  public final TreeMap getCacheRegionProperties()
  {
    return cacheRegionProperties;
  }

  public final void setCacheRegionProperties(TreeMap cacheRegionProperties)
  {
    this.cacheRegionProperties = cacheRegionProperties;
  }

  public final String getCacheRegionPropertiesCfgPath()
  {
    return cacheRegionPropertiesCfgPath;
  }

  public final void setCacheRegionPropertiesCfgPath(String cacheRegionPropertiesCfgPath)
  {
    this.cacheRegionPropertiesCfgPath = cacheRegionPropertiesCfgPath;
  }

  public final TreeMap getEvictionPolicyProperties()
  {
    return evictionPolicyProperties;
  }

  public final void setEvictionPolicyProperties(TreeMap evictionPolicyProperties)
  {
    this.evictionPolicyProperties = evictionPolicyProperties;
  }

  public final String getEvictionPolicyPropertiesCfgPath()
  {
    return evictionPolicyPropertiesCfgPath;
  }

  public final void setEvictionPolicyPropertiesCfgPath(String evictionPolicyPropertiesCfgPath)
  {
    this.evictionPolicyPropertiesCfgPath = evictionPolicyPropertiesCfgPath;
  }

  public final TreeMap getStoragePluginProperties()
  {
    return storagePluginProperties;
  }

  public final void setStoragePluginProperties(TreeMap storagePluginProperties)
  {
    this.storagePluginProperties = storagePluginProperties;
  }

  public final String getStoragePluginPropertiesCfgPath()
  {
    return storagePluginPropertiesCfgPath;
  }

  public final void setStoragePluginPropertiesCfgPath(String storagePluginPropertiesCfgPath)
  {
    this.storagePluginPropertiesCfgPath = storagePluginPropertiesCfgPath;
  }

  /**
   * This method will merge the properties of the provided cache region in this object.
   * But only not yet present property entries will be taken.
   */
  public void mergeWithoutOverwrite(final CacheRegion newRegion)
  {
    // Each of the three maps is merged on its own and changed in place. All of newRegion's maps
    // must be non-null, and this region's maps must be non-null wherever the matching new map has
    // entries; otherwise a NullPointerException is thrown.
    mergePropertyEntriesWithoutOverwrite(cacheRegionProperties, newRegion.getCacheRegionProperties());
    mergePropertyEntriesWithoutOverwrite(evictionPolicyProperties, newRegion.getEvictionPolicyProperties());
    mergePropertyEntriesWithoutOverwrite(storagePluginProperties, newRegion.getStoragePluginProperties());
  }

  /**
   * Adds each key of newEntries that is missing from oldEntries, and leaves a key that is already
   * present with its old value even when the new value differs. For example, old {a=1} and new
   * {a=2, b=3} give {a=1, b=3}. Keys must be Strings and values PropertyEntry objects, or the
   * casts throw ClassCastException.
   */
  private static void mergePropertyEntriesWithoutOverwrite(final TreeMap oldEntries, final TreeMap newEntries)
  {
    for (final Iterator newKeys = newEntries.keySet().iterator(); newKeys.hasNext();) {
      final String newKey = (String) newKeys.next();
      if (!oldEntries.containsKey(newKey)) {
        // The copy keeps the name and both DB values as separate strings, so later edits to the
        // stored entry do not change newRegion's entry.
        oldEntries.put(newKey, new MyOwnPropertyEntry((PropertyEntry) newEntries.get(newKey)));
      }
    }
  }

  public String toString()
  {
    // Uses the same format as CacheConfiguration.toString, with one titled section for each of the
    // three maps.
    final StringBuffer result = new StringBuffer();
    result.append("name: " + name + "\n");
    result.append("cache region properties: \n");
    result.append(Utilities.mapToString(cacheRegionProperties));
    result.append("\n");
    result.append("eviction policy properties: \n");
    result.append(Utilities.mapToString(evictionPolicyProperties));
    result.append("\n");
    result.append("storage plugin properties: \n");
    result.append(Utilities.mapToString(storagePluginProperties));
    result.append("\n");
    return result.toString();
  }
}
