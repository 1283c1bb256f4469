/*
 * Holds the path, unit, type and history of one monitor node exactly as passed to the constructor
 * and returns them unchanged. The fields are package-visible, so code in this package can read or
 * replace them directly.
 */
package com.sap.engine.services.monitor.common;

import com.sap.engine.library.monitor.history.IHistory;

/**
 * @see PerformanceHistoryData
 */
public class PerformanceHistoryDataImpl implements PerformanceHistoryData {
  String path;
  String unit;
  int type;
  IHistory history;

  public PerformanceHistoryDataImpl(String path,
      String unit,
      int type,
      IHistory history) {
    this.path = path;
    this.unit = unit;
    this.type = type;
    this.history = history;
  }

  public String getPath() {
    return path;
  }

  public String getUnit() {
    return unit;
  }

  public int getType() {
    return type;
  }

  public IHistory getHistory() {
    return history;
  }

}
