/*
 * The standard MBean wrapper of the JMX library: a standard MBean
 * over an implementation and its management interface whose MBean info carries named properties
 * (MBeanInfoSupport): those given, as getProperties gives them (subclasses add their own).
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
          info.getConstructors(), info.getOperations(), info.getNotifications(), getProperties(info));
      cacheMBeanInfo(info);
    }
    return info;
  }

  /**
   * The properties of the MBean info: a copy of those the wrapper was made with.
   */
  protected Properties getProperties(MBeanInfo info) {
    Properties result = new Properties();
    if (properties != null) {
      result.putAll(properties);
    }
    return result;
  }
}
