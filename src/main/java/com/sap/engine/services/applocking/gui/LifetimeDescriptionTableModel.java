package com.sap.engine.services.applocking.gui;

import com.sap.engine.services.applocking.LifetimeDescription;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Provides the data for a table that displays the open sessions
 * ({@link LifetimeDescription}s)
 */
public class LifetimeDescriptionTableModel extends AbstractTableModel {

  /**
   * The column names
   */
  public static final String COLUMN_NAMES[] = { "lifetime", "user", "created", "changed", "owner" };

  private final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  private LifetimeDescription[] _values = new LifetimeDescription[0];

  private TableColumnModel _columnModel;

  /**
   * Sets the column model of the table that shows this model and sizes its columns.
   */
  public void setColumnModel(TableColumnModel columnModel) {
    _columnModel = columnModel;
    _columnModel.setColumnSelectionAllowed(false);
    _columnModel.getColumn(0).setPreferredWidth(50);
    _columnModel.getColumn(1).setPreferredWidth(60);
    _columnModel.getColumn(2).setPreferredWidth(70);
    _columnModel.getColumn(3).setPreferredWidth(70);
    _columnModel.getColumn(4).setPreferredWidth(160);
  }

  /**
   * Sets the values to display in the table
   */
  public void setValues(LifetimeDescription[] values) {
    _values = values;
    fireTableDataChanged();
  }

  /**
   * @return the contents of this model; not a copy!
   */
  public LifetimeDescription[] getValues() {
    return _values;
  }

  /**
   * The times are shown as date and time, which sort in time order as text.
   */
  public Object getValueAt(int row, int column) {
    LifetimeDescription description = _values[row];
    switch (column) {
      case 0: return BasePanel.getDescriptionForLifetime(description.getLifetime());
      case 1: return description.getUser();
      case 2: return dateFormatter.format(new Date(description.getCreationTime()));
      case 3: return dateFormatter.format(new Date(description.getLastChangeTime()));
      case 4: return description.getOwner();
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
    return String.class;
  }
}
