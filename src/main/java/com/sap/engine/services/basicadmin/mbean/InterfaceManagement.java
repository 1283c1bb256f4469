/*
 * Adapts an InterfaceMonitor to the management bean by passing each getter through to the monitor.
 * getReferences turns the monitor's Reference objects into rows of strings.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.container.monitor.InterfaceMonitor;
import com.sap.engine.frame.container.monitor.Reference;

public class InterfaceManagement implements InterfaceManagementMBean {


  /**
   * Set once in the constructor; every getter reads through it, so it must be non-null.
   */
  private InterfaceMonitor monitor = null;


  public InterfaceManagement(InterfaceMonitor monitor) {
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
   * Builds one row per reference holding its name, referent type and type as strings. A null array
   * from the monitor becomes an array with zero rows, so callers can loop without a null check.
   * For example, two references give a String[2][3].
   */
  public String[][] getReferences() {
    Reference[] refs = monitor.getReferences();
    if (refs == null) {
      return new String[0][3];
    }
    String[][] res = new String[refs.length][3];
    for (int i = 0; i < refs.length; i++) {
      Reference ref = refs[i];
      res[i][0] = ref.getName();
      res[i][1] = String.valueOf(ref.getReferentType());
      res[i][2] = String.valueOf(ref.getType());
    }
    return res;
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
