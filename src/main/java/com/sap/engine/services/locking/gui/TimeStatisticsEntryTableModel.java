package com.sap.engine.services.locking.gui;

import com.sap.engine.frame.core.locking.TimeStatisticsEntry;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Provides the data for a table that displays
 * {@link TimeStatisticsEntry}s
 */
public class TimeStatisticsEntryTableModel extends AbstractTableModel {

  /**
   * The column names
   */
  public static final String COLUMN_NAMES[] = { "description", "count", "average", "minimum", "maximum", "cumulated" };

  private TimeStatisticsEntry[] _values = new TimeStatisticsEntry[0];

  private TableColumnModel _columnModel;

  /**
   * Sets the column model of the table that shows this model and sizes its columns.
   */
  public void setColumnModel(TableColumnModel columnModel) {
    _columnModel = columnModel;
    _columnModel.setColumnSelectionAllowed(false);
    _columnModel.getColumn(0).setPreferredWidth(200);
    for (int i = 1; i < COLUMN_NAMES.length; i++) {
      _columnModel.getColumn(i).setPreferredWidth(50);
    }
  }

  /**
   * Sets the values to display in the table
   */
  public void setValues(TimeStatisticsEntry[] values) {
    _values = values;
    fireTableDataChanged();
  }

  /**
   * @return the contents of this model; not a copy!
   */
  public TimeStatisticsEntry[] getValues() {
    return _values;
  }

  /**
   * Numbers are returned as Long, so that the table sorts them by value. An entry without
   * counts has no average, which is shown empty.
   */
  public Object getValueAt(int row, int column) {
    TimeStatisticsEntry entry = _values[row];
    switch (column) {
      case 0: return entry.getDescription();
      case 1: return Long.valueOf(entry.getCounts());
      case 2: return (entry.getCounts() == 0) ? null : Long.valueOf(entry.getAverageDelta());
      case 3: return Long.valueOf(entry.getMinDelta());
      case 4: return Long.valueOf(entry.getMaxDelta());
      case 5: return Long.valueOf(entry.getCumulatedDeltas());
    }
    return null;
  }

  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  public int getRowCount() {
    return _values.length;
  }

  public String getColumnName(int column) {
    return COLUMN_NAMES[column];
  }

  public Class getColumnClass(int columnIndex) {
    return (columnIndex == 0) ? String.class : Long.class;
  }
}
