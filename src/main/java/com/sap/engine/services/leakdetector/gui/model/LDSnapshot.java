/*
 * Pairs a timestamp, change count and bookmark text with the statuses captured at that moment; the
 * status array is kept as passed and returned as is.
 */
package com.sap.engine.services.leakdetector.gui.model;

public final class LDSnapshot {
  private final long timestamp;
  private final LDMeasureableStatus stata[];
  private final int numberOfChanges;
  private final String bookmark;
  public LDSnapshot(long timestamp, LDMeasureableStatus[] stata, int numberOfChanges, String bookmark) {
    this.timestamp = timestamp;
    this.stata = stata;
    this.numberOfChanges = numberOfChanges;
    this.bookmark = bookmark;
  }
  public LDMeasureableStatus[] getStata() {
    return stata;
  }
  public long getTimestamp() {
    return timestamp;
  }
  /**
   * Linear scan returning the first status with a matching id, or null when none matches.
   */
  public LDMeasureableStatus getMeasureableStatusByID(int id) {
    for (int i = 0; i < stata.length; i++) {
      if (stata[i].getId() == id) {
        return stata[i];
      }
    }
    return null;
  }
  public int getNumberOfChanges() {
    return numberOfChanges;
  }
  public String getBookmark() {
    return bookmark;
  }
}
