/*
 * Base class for one table column. Subclasses supply the cell value for a row object and an
 * ordering of row objects, and that ordering is the Comparator used when the table sorts by this
 * column.
 */
package com.sap.engine.services.leakdetector.gui.util.table;

import java.util.Comparator;

public abstract class ColumnProvider implements Comparator {

  private final String name;
  
  private final boolean isDefaultSortDirectionForward;

  private final int preferredWidth;

  public ColumnProvider(String name) {
    // Defaults to forward sorting and width 0, which JSortableTable reads as having no fixed
    // width.
    this(name, true, 0);
  }

  public ColumnProvider(String name, boolean isDefaultSortDirectionForward, int preferredWidth) {
    this.name = name;
    this.isDefaultSortDirectionForward = isDefaultSortDirectionForward;
    this.preferredWidth = preferredWidth;
  }

  public abstract Object getCellValue(Object r);

  public abstract int compare(Object r1, Object r2);

  public final String getName() {
    return name;
  }

  public final boolean isDefaultSortDirectionForward() {
    return isDefaultSortDirectionForward;
  }

  public int getPreferredWidth() {
    return preferredWidth;
  }

}
