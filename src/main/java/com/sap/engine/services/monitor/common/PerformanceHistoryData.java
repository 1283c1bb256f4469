package com.sap.engine.services.monitor.common;

import com.sap.engine.library.monitor.history.IHistory;

import java.io.Serializable;

/**
 * Contains all history data for a single node. 
 */
public interface PerformanceHistoryData extends Serializable {
  /** Full path of the corresponding monitor node.*/
  public String getPath();

  /** Display unit of the node.*/
  public String getUnit();

  /** Type of the node (int, long etc.). */
  public int getType();

  /** Data itself. */
  public IHistory getHistory();
}
