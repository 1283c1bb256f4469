/*
 * Extends HierarchicalPropertySheet with a full listing as PropertySheetEntry snapshots, plus
 * reading and creating protected property entries by name.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.HierarchicalPropertySheet;

public interface PropertySheetExtension extends HierarchicalPropertySheet {
    
  public PropertySheetEntry[] getAllEntries() throws ConfigurationException;

  public ProtectedPropertyEntry getProtectedPropertyEntry(String name) throws ConfigurationException;
  
  public void createProtectedPropertyEntry(String name, ProtectedPropertyEntry entry) throws ConfigurationException;
}
