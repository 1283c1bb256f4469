/*
 * Stand-in for the standard MBean wrapper of the JMX library (not in the tree): a standard MBean
 * over an implementation and its management interface whose MBean info carries the given named
 * properties (MBeanInfoSupport).
 */
package com.sap.pj.jmx.mbeaninfo;

import java.util.Properties;

import javax.management.MBeanInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

public class StandardMBeanWrapper extends StandardMBean {

  private final Properties properties;

  /**
   * @param mbeanInterface the management interface, or null for the implementation's
   *        <class name>MBean interface
   */
  public StandardMBeanWrapper(Object implementation, Class mbeanInterface, Properties properties) throws NotCompliantMBeanException {
    super(implementation, mbeanInterface);
    this.properties = properties;
  }

  public MBeanInfo getMBeanInfo() {
    MBeanInfo info = super.getMBeanInfo();
    if (!(info instanceof AdditionalInfo)) {
      info = new MBeanInfoSupport(info.getClassName(), info.getDescription(), info.getAttributes(),
          info.getConstructors(), info.getOperations(), info.getNotifications(), properties);
      cacheMBeanInfo(info);
    }
    return info;
  }
}
