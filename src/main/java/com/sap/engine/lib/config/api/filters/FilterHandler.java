/*
 * Declares reading and replacing a list of filter rules, asking whether they are local, reading
 * upper-level rules, and creating new rules.
 */
package com.sap.engine.lib.config.api.filters;

import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;

import java.util.List;

public interface FilterHandler {

  public List getFilter()
      throws ClusterConfigurationException;

  public boolean isFilterLocal()
      throws ClusterConfigurationException;

  public List getUpperLevelsFilters()
      throws ClusterConfigurationException;

  public void setFilter(List filters)
      throws ClusterConfigurationException;

  /**
   * Takes the same four values, in the same order, that ComponentFilter.matches checks.
   */
  public ComponentFilter createRule(int action, int component, String vendor, String name);

}
