package com.sap.pj.jmx.server;

import javax.management.MBeanServer;
import javax.management.MBeanServerDelegate;

/**
 * The delegate MBean of an MBean server built by the interceptor chain builder; besides the
 * delegate's attributes it tells how many MBeans the server holds.
 */
public class MBeanServerManagement extends MBeanServerDelegate implements MBeanServerManagementMBean {

  private volatile MBeanServer server;

  /**
   * Set by the builder once the server this delegate belongs to exists.
   */
  public void setMBeanServer(MBeanServer server) {
    this.server = server;
  }

  public int getMBeanRepositorySize() {
    MBeanServer mbs = server;
    return mbs == null ? 0 : mbs.getMBeanCount().intValue();
  }
}
