/*
 * Adapts a LibraryMonitor to the LibraryManagementMBean interface, so each getter returns the
 * monitor's value for the described library. Only getReferences reshapes data, turning Reference
 * objects into rows of strings.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.container.monitor.LibraryMonitor;
import com.sap.engine.frame.container.monitor.Reference;

public class LibraryManagement implements LibraryManagementMBean {

  private LibraryMonitor monitor = null;

  public LibraryManagement(LibraryMonitor monitor) {
    this.monitor = monitor;
  }

  public String getName() {
    return monitor.getComponentName();
  }

  public String getProviderName() {
    return monitor.getProviderName();
  }

  public String getDisplayName() {
    return monitor.getDisplayName();
  }

  public String getDescription() {
    return monitor.getDescription();
  }

  public String getGroupName() {
    return monitor.getGroupName();
  }

  public String getMajorVersion() {
    return monitor.getMajorVersion();
  }

  public String getMinorVersion() {
    return monitor.getMinorVersion();
  }

  public String getMicroVersion() {
    return monitor.getMicroVersion();
  }

  /**
   * Each row holds the reference name, its referent type and its type, the last two converted with
   * String.valueOf.
   */
  public String[][] getReferences() {
    Reference[] references = monitor.getReferences();

    if (references == null) {
      // A null reference array gives a zero-row result instead of null, so callers can always
      // iterate.
      return new String[0][3];
    }

    String[][] result = new String[references.length][3];
    for (int i = 0; i < references.length; i++) {
      Reference reference = references[i];
      result[i][0] = reference.getName();
      result[i][1] = String.valueOf(reference.getReferentType());
      result[i][2] = String.valueOf(reference.getType());
    }
    return result;
  }

  public String[] getJars() {
    return monitor.getJars();
  }

  public byte getStatus() {
    return monitor.getStatus();
  }

  public void load() {
  }

  public void unload() {
  }


}
