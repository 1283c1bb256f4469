package com.sap.pj.jmx.server;

import javax.management.MBeanServerDelegateMBean;

/**
 * Adds a repository-size read-out to the standard delegate attributes.
 */
public interface MBeanServerManagementMBean extends MBeanServerDelegateMBean{
  /**
   * Returns the number of all registered managed beans.
   * @return the number of registered managed beans
   */
  public int getMBeanRepositorySize();
}
