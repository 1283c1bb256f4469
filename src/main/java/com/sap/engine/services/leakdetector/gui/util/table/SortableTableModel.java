/*
 * Holds a private copy of the row objects, sorted by one column's comparator either forward or
 * reversed, and exposes them to the table through the column providers. Sorting starts on column 0
 * in its default direction. setData and setSorting both resort and fire a full data-changed event.
 */
package com.sap.engine.services.leakdetector.gui.util.table;

import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

public final class SortableTableModel extends AbstractTableModel {

  private static final Object[] EMPTY_DATA = new Object[0];

  private final ColumnProvider[] columnProviders;
  private Object[] data = EMPTY_DATA;

  private int sortedColumnIndex = 0;
  private boolean isSortDirectionForward;

  public SortableTableModel(ColumnProvider[] columnProviders) {
    super();
    this.columnProviders = columnProviders.clone();
    isSortDirectionForward = columnProviders[sortedColumnIndex].isDefaultSortDirectionForward();
  }

  public void setData(Object[] data) {
    // Null becomes an empty array, and the clone keeps later changes to the caller's array from
    // upsetting the sorted rows.
    this.data = data == null ? EMPTY_DATA : data.clone();
    reSort();
  }

  private void reSort() {
    // Arrays.sort is stable for objects, so rows that compare equal keep their input order going
    // forward and appear in reverse input order going backward.
    Arrays.sort(data, columnProviders[sortedColumnIndex]);
    if (!isSortDirectionForward) {
      // Reverse order comes from swapping the ends inward after a forward sort, so [1,2,3,4]
      // becomes [4,3,2,1].
      for (int i = 0, j = data.length - 1; i < j; i++, j--) {
        Object h = data[i];
        data[i] = data[j];
        data[j] = h;
      }
    }
    super.fireTableDataChanged();
  }

  public Object getValueAt(int row, int column) {
    return columnProviders[column].getCellValue(data[row]);
  }

  public int getColumnCount() {
    return columnProviders.length;
  }

  public int getRowCount() {
    return data.length;
  }

  public int getSortedColumnIndex() {
    return sortedColumnIndex;
  }

  public boolean isSortDirectionForward() {
    return isSortDirectionForward;
  }

  public boolean getDefaultSortDirection(int c) {
    return columnProviders[c].isDefaultSortDirectionForward();
  }

  public void setSorting(int sortedColumn, boolean direction) {
    sortedColumnIndex = sortedColumn;
    this.isSortDirectionForward = direction;
    reSort();
  }

  public Object getDatumAtRow(int row) {
    // A row out of range, including -1 when nothing is selected, gives null.
    return ((row >= 0) && (row < data.length)) ? data[row] : null;
  }

  public int getRowForDatum(Object datum) {
    if (datum == null) return -1;
    for (int i = 0; i < data.length; i++) {
      // Rows are matched by identity, not equals, so an equal but distinct object is not found.
      if (datum == data[i]) return i;
    }
    return -1;
  }

}
