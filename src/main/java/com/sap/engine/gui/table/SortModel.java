package com.sap.engine.gui.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * A table model that shows the rows of another model sorted by one column. View rows are
 * mapped to the rows of the wrapped model with getTrueIndex and back with getViewIndex.
 * A click on a column header of a table given to addHeaderListener sorts by that column;
 * a second click on the same column reverses the order.
 */
public class SortModel extends AbstractTableModel implements TableModelListener {

  private AbstractTableModel model;
  /** view row -> row of the wrapped model */
  private Integer[] indexes = new Integer[0];
  private int sortColumn = 0;
  private boolean ascending = true;

  public SortModel(AbstractTableModel model) {
    this.model = model;
    model.addTableModelListener(this);
    sort();
  }

  public int getRowCount() {
    return indexes.length;
  }

  public int getColumnCount() {
    return model.getColumnCount();
  }

  public String getColumnName(int column) {
    return model.getColumnName(column);
  }

  public Class getColumnClass(int column) {
    return model.getColumnClass(column);
  }

  public Object getValueAt(int row, int column) {
    return model.getValueAt(indexes[row].intValue(), column);
  }

  public boolean isCellEditable(int row, int column) {
    return model.isCellEditable(indexes[row].intValue(), column);
  }

  public void setValueAt(Object value, int row, int column) {
    model.setValueAt(value, indexes[row].intValue(), column);
  }

  /**
   * The rows of the wrapped model changed: sorts again and tells the table.
   */
  public void tableChanged(TableModelEvent e) {
    sort();
    if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
      fireTableStructureChanged();
    } else {
      fireTableDataChanged();
    }
  }

  /**
   * Sorts by the given column, in the current direction.
   */
  public void initSortColumn(int column) {
    sortColumn = column;
    sort();
    fireTableDataChanged();
  }

  public void setAscending(boolean ascending) {
    this.ascending = ascending;
  }

  public int getSortColumn() {
    return sortColumn;
  }

  public boolean isAscending() {
    return ascending;
  }

  public int getTrueIndex(int viewIndex) {
    return indexes[viewIndex].intValue();
  }

  public int getViewIndex(int trueIndex) {
    for (int i = 0; i < indexes.length; i++) {
      if (indexes[i].intValue() == trueIndex) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Sorts the table by the column whose header is clicked.
   */
  public void addHeaderListener(final JTable table) {
    final JTableHeader header = table.getTableHeader();
    if (header == null) {
      return;
    }
    header.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        TableColumnModel columns = table.getColumnModel();
        int viewColumn = columns.getColumnIndexAtX(e.getX());
        if (viewColumn < 0) {
          return;
        }
        int column = table.convertColumnIndexToModel(viewColumn);
        ascending = (column == sortColumn) ? !ascending : true;
        initSortColumn(column);
        header.repaint();
      }
    });
  }

  private void sort() {
    int rows = model.getRowCount();
    indexes = new Integer[rows];
    for (int i = 0; i < rows; i++) {
      indexes[i] = Integer.valueOf(i);
    }
    if (sortColumn < 0 || sortColumn >= model.getColumnCount()) {
      return;
    }
    Arrays.sort(indexes, new Comparator<Integer>() {
      public int compare(Integer a, Integer b) {
        int result = compareValues(model.getValueAt(a.intValue(), sortColumn), model.getValueAt(b.intValue(), sortColumn));
        return ascending ? result : -result;
      }
    });
  }

  /**
   * Empty cells come first; values of the same comparable class are compared as such, all
   * others by their text.
   */
  private static int compareValues(Object a, Object b) {
    if (a == null) {
      return (b == null) ? 0 : -1;
    }
    if (b == null) {
      return 1;
    }
    if (a instanceof Comparable && a.getClass() == b.getClass()) {
      return ((Comparable) a).compareTo(b);
    }
    return a.toString().compareTo(b.toString());
  }
}
