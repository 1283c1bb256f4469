package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.history.IHistory;

import javax.management.ObjectName;

/**
 * Contract for MBeans whose node keeps a value history and thresholds; IHistory values are exposed
 * through getHistory.
 */
public interface PerformanceMBean {
  /**
    * Gives the history of values for this MBean
    *
    * @return  the communicated history objects
    */
  IHistory getHistory();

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
