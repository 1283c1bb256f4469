/*
 * The additional MBean info of the JMX library: an MBeanInfo with
 * the named properties it was made with.
 */
package com.sap.pj.jmx.mbeaninfo;

import java.util.Properties;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;

public class MBeanInfoSupport extends MBeanInfo implements AdditionalInfo {

  private final Properties properties;

  public MBeanInfoSupport(String className, String description, MBeanAttributeInfo[] attributes,
      MBeanConstructorInfo[] constructors, MBeanOperationInfo[] operations, MBeanNotificationInfo[] notifications,
      Properties properties) {
    super(className, description, attributes, constructors, operations, notifications);
    this.properties = (properties == null) ? new Properties() : properties;
  }

  public String getProperty(String key) {
    return properties.getProperty(key);
  }
}
