package com.sap.engine.services.monitor.mbeans;

import java.io.Serializable;

/**
 * Read-only MBean view of a table monitor.
 */
public interface TableMonitorMBean extends NonPerformanceMBean {

  /**
   * @return The values of the monitor's table.
   */
  Serializable[][] getEntries();

  Serializable[] getHeader();

  Serializable entryAt(int rowPos, int colPos);

  Serializable[] rowAt(int index);

}
