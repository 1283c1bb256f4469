/*
 * Groups the cluster-wide cache setup: a map of template configurations, one custom global
 * CacheConfiguration and a map of vendors. Only the templates and the custom global configuration
 * appear in toString.
 */
package com.sap.engine.core.cache.gui.data;

import com.sap.engine.core.cache.gui.lib.Utilities;

import java.util.TreeMap;

public final class ClusterCacheConfiguration
{
  private TreeMap templateConfigurations;
  private CacheConfiguration customGlobalConfiguration;
  private TreeMap vendors;

  public final CacheConfiguration getCustomGlobalConfiguration()
  {
    return customGlobalConfiguration;
  }

  public final void setCustomGlobalConfiguration(CacheConfiguration customGlobalConfiguration)
  {
    this.customGlobalConfiguration = customGlobalConfiguration;
  }

  public final TreeMap getTemplateConfigurations()
  {
    return templateConfigurations;
  }

  public final void setTemplateConfigurations(TreeMap templateConfigurations)
  {
    this.templateConfigurations = templateConfigurations;
  }

  public final TreeMap getVendors()
  {
    return vendors;
  }

  public final void setVendors(TreeMap vendors)
  {
    this.vendors = vendors;
  }

  public String toString()
  {
    final StringBuffer result = new StringBuffer();
    result.append("templates:\n");
    result.append(Utilities.mapToString(templateConfigurations));
    result.append("\n");
    result.append("custom_global:\n");
    // customGlobalConfiguration must be set before toString runs, because toString is called on it
    // directly and a null field throws a NullPointerException.
    result.append(customGlobalConfiguration.toString());
    result.append("\n");
    return result.toString();
  }
}
