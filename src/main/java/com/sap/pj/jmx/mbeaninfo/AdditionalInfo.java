/*
 * The additional MBean info of the JMX library: the information of
 * an MBean that carries its own named properties (such as admin.path and admin.displayName, which
 * the administration tools use to place the MBean in their trees).
 */
package com.sap.pj.jmx.mbeaninfo;

public interface AdditionalInfo {

  /** The property of the given name, or null. */
  String getProperty(String key);
}
