package com.sap.engine.frame.core.configuration.addons;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

/**
 * Adds navigation to child sheets under the same names as in the hierarchy.
 */
public interface HierarchicalPropertySheet extends PropertySheet
{
  /**
   * Returns the nested property sheet for the given name.
   */
  public HierarchicalPropertySheet getNestedPropertySheet(String aName) throws NameNotFoundException, InconsistentReadException, ConfigurationException;

  /**
   * Returns the names of all sub property sheets.
   * Does not consider the nested level of the property sheets.
   * Returns an empty <code>String</code> array if no sub property sheets exist.
   */
  public String[] getAllNestedPropertySheetNames() throws InconsistentReadException, ConfigurationException;
}
