package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;

import javax.management.ObjectName;

/**
 * Contract for MBeans that expose a monitor node but no value history, in contrast to
 * PerformanceMBean.
 */
public interface NonPerformanceMBean {
  /**
    * Returns the wrapped monitor node of the MBean
    *
    * @return  the monitor node
    */
  IMonitorNode getMonitorNode();

  /**
    * Returns the parent node of the underlying monitornode
    *
    * @return  the parent/enclosing node
    */
  ObjectName getParent();
}
