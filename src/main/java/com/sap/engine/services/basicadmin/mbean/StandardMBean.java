/*
 * Wraps the JMX standard MBean so that the info it derives is copied once into an MBeanInfoSupport
 * carrying the given properties. That copy is returned until setImplementation discards it.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.pj.jmx.mbeaninfo.MBeanInfoSupport;

import java.util.Properties;

import javax.management.MBeanInfo;
import javax.management.NotCompliantMBeanException;

/**
 * Standard MBean whose MBean info is cached and carries additional properties.
 */
public class StandardMBean extends javax.management.StandardMBean {
  MBeanInfoSupport cachedInfo;

  private Properties properties;
	
  /**
   * Makes javax.management.StandardMBean use this object itself
   * as the implementation. Properties stay null.
   */
  protected StandardMBean(Class mbeanInterface) throws NotCompliantMBeanException {
		super(mbeanInterface);
	}
	
  public StandardMBean(Object implementation, Class mbeanInterface, Properties properties) throws NotCompliantMBeanException {
		super(implementation, mbeanInterface);
		this.properties = properties;
	}

  public synchronized MBeanInfo getMBeanInfo() {
		// With the protected constructor, properties is null, so the cached info carries null
		// properties.
		if (cachedInfo == null) {
			MBeanInfo info = super.getMBeanInfo();
			cachedInfo = new MBeanInfoSupport(info.getClassName(),
											  info.getDescription(),
											  info.getAttributes(),
											  info.getConstructors(),
											  info.getOperations(),
											  info.getNotifications(),
											  properties);
		}
		return cachedInfo;
	}
	
  public synchronized void setImplementation(Object obj) throws NotCompliantMBeanException {
		// Clearing first makes the next getMBeanInfo rebuild from the new implementation. Both
		// methods share this object's lock, so a caller never reads the cache midway through a
		// swap.
		cachedInfo = null;
		super.setImplementation(obj);
	}
}
