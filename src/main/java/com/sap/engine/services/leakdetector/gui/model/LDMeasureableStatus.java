/*
 * Immutable record of one measurable at a snapshot: id, size, allocation time, and a lazily read
 * allocation trace and class name. Natural order sorts by size, largest first, while
 * COMPARATOR_BY_ID sorts by ascending id; cloneStatus keeps everything except the size.
 */
package com.sap.engine.services.leakdetector.gui.model;

import java.util.Comparator;

/*** This class represents the current status of a volume measureable
  * at a given moment.
*******************************************************************************/
public final class LDMeasureableStatus implements Comparable {
  private final int  id, size;
  private final long allocationTime;
  private final LazyString allocationTrace, className;

  public LDMeasureableStatus(int _id, int _size, long _allocationTime, LazyString _allocationTrace, LazyString _className) {
    id = _id;
    size = _size;
    allocationTime = _allocationTime;
    allocationTrace = _allocationTrace;
    className = _className;
  }
  public LazyString getClassName() {
    return className;
  }
  public int getSize() {
    return size;
  }
  public int getId() {
    return id;
  }
  public int compareTo(Object o) {
    // Other size minus own size gives descending order: with this.size 10 and the other's size 30
    // the result is 20, so the larger status sorts first.
    return  ((LDMeasureableStatus) o).size - this.size;
  }
  public long getAllocationTime() {
    return allocationTime;
  }
  public LazyString getAllocationTrace() {
    return allocationTrace;
  }
  public static final Comparator COMPARATOR_BY_ID = new Comparator() {
    public int compare(Object o1, Object o2) {
      LDMeasureableStatus msa = (LDMeasureableStatus) o1;
      LDMeasureableStatus msb = (LDMeasureableStatus) o2;
      // Ascending id order, e.g. ids 3 and 7 give -4.
      return msa.getId() - msb.getId();
    }
  };
/*** Creates a copy of this with it's member "size" set to the specified
  * value.
*******************************************************************************/
  public LDMeasureableStatus cloneStatus(int _size) {
    return new LDMeasureableStatus(id, _size, allocationTime, allocationTrace, className);
  }
  /**
   * Shared zero-length array, usable wherever an empty status list is needed.
   */
  public static final LDMeasureableStatus EMPTY_ARRAY[] = new LDMeasureableStatus[0];
}
