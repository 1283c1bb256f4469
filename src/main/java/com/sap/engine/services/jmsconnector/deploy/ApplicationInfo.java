/*
 * Serializable record describing one deployed application: its name, whether it is standalone, a
 * type and a status code, its factory and destination descriptor lists, and extra properties. All
 * fields are public and set directly. Ordering and toString both use the application name.
 */
package com.sap.engine.services.jmsconnector.deploy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *  Class for storing the application data.
 */
public class ApplicationInfo implements Serializable, Comparable {

  static final long serialVersionUID = 6659660998637158176L;

  public static final int FACTORY_TYPE = 0;

  public static final int DESTINATION_TYPE = 1;

  public static final int BOTH_TYPE = 2;

  public String applicationName;

  public boolean isStandAlone;

  public int type;

  public int status;

  public ArrayList factoryDescriptors;

  public ArrayList destinationsDescriptors;

  public HashMap properties;

  public String toString() {
    return applicationName;
  }

  /**
   * Compares applications by their names.
   */
  public int compareTo(Object o) {
    // The comparison ignores case, so "orders" sorts before "Payments". Passing a
    // non-ApplicationInfo throws ClassCastException.
    return applicationName.compareToIgnoreCase(((ApplicationInfo) o).applicationName);
  }

}
