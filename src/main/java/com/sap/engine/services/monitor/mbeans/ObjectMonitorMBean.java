package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;

import javax.management.ObjectName;

/**
 * JMX management interface of ObjectMonitor, giving tree navigation by ObjectName.
 */
public interface ObjectMonitorMBean {
	  /**
	   * Returns the node represented by this MBean
	   *
	   * @return  the node that is presented through this MBean
	   */
	  IMonitorNode getMonitorNode();

		/**
		 * Returns one name per sub-node; an entry may be null if naming it failed.
		 */
		public ObjectName[] getChildren();

		public ObjectName getParent();
	}
