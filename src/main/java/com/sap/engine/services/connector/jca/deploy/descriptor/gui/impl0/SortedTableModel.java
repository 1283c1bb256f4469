/*
 * Backs a JTable with rows stored as lists of cell values, sorted by clicking a column header. The
 * constructor registers itself as the header's mouse listener and installs itself as the table's
 * model, so it must run with a table that uses a DefaultListSelectionModel. A header click sorts
 * all rows by that column, switching between ascending and descending on repeated clicks of the
 * same column, and then reselects the row that was selected before. Column names come from
 * setColumnNames, and each mutator fires a table event so the view repaints.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class SortedTableModel extends AbstractTableModel implements MouseListener, Comparator {
  protected ArrayList rows;
  protected ArrayList columnNames;
  protected TableColumnModel columnModel;
  protected DefaultListSelectionModel selectionModel;
  protected JTableHeader tableHeader;
//-------------------------------------------------
  public SortedTableModel(JTable table) {
    tableHeader = table.getTableHeader();

    tableHeader.addMouseListener(this);

    columnModel = table.getColumnModel();
    // The cast needs the table to use DefaultListSelectionModel, which is JTable's default
    // selection model.
    selectionModel = (DefaultListSelectionModel)table.getSelectionModel();

    rows = new ArrayList();
    columnNames = new ArrayList();

    // Installed last, after both lists exist, because the table queries the model's column count
    // as soon as it is set.
    table.setModel(this);
  }
//-------------------------------------------------
  public void mouseClicked(MouseEvent e) {
    // The selected row's list is kept as an object so its new position can be found after sorting;
    // indexOf matches by equals, so among equal rows the first is reselected.
    int index = selectionModel.getMinSelectionIndex();
    ArrayList list = null;

    if (index != -1) {
      list = (ArrayList)rows.get(index);
    }

    // columnAtPoint gives a view column; getModelIndex maps it to the model column, so sorting
    // stays correct after columns are dragged into a new order.
    sort(columnModel.getColumn(tableHeader.columnAtPoint(e.getPoint())).getModelIndex());

    if (index != -1) {
      index = rows.indexOf(list);
      selectionModel.setSelectionInterval(index, index);
    }
  }
//-------------------------------------------------
  public void mouseEntered(MouseEvent e) {}
//-------------------------------------------------
  public void mouseExited(MouseEvent e) {}
//-------------------------------------------------
  public void mousePressed(MouseEvent e) {}
//-------------------------------------------------
  public void mouseReleased(MouseEvent e) {}
//-------------------------------------------------
  private int sortCol = -1;
  private boolean straightDirection;
//-------------------------------------------------
  public int compare(Object o1, Object o2) {
    // Compares the second row to the first, then negates unless straightDirection is set; the
    // cells in the sort column must be mutually Comparable. With values 1 and 2 and
    // straightDirection false, 2 compared to 1 gives 1, negated to -1, so the order is ascending.
    int res = ((Comparable)((ArrayList)o2).get(sortCol)).compareTo(((Comparable)((ArrayList)o1).get(sortCol)));

    if (straightDirection)  {
      return res;
    } else {
      return (res * -1);
    }
  }
//-------------------------------------------------
  protected void sort(int col) {
    // Clicking the sorted column again flips direction; a new column always starts with
    // straightDirection false, which is ascending.
    if (sortCol == col) {
      straightDirection = !straightDirection;
    } else {
      sortCol = col;
      straightDirection = false;
    }

    Collections.sort(rows, this);

    fireTableDataChanged();
  }
//-------------------------------------------------
  public int getColumnCount() {
    return columnNames.size();
  }
//-------------------------------------------------
  public int getRowCount() {
    return rows.size();
  }
//-------------------------------------------------
  public ArrayList getRows()  {
    // Returns the live list, so rows changed through it fire no event until a caller fires one,
    // for example through refresh.
    return rows;
  }
//-------------------------------------------------
  public Object getValueAt(int row, int col) {
    return  ((ArrayList)rows.get(row)).get(col);
  }
//-------------------------------------------------
  public void setValueAt(Object value, int row, int col) {
    ((ArrayList)rows.get(row)).set(col,value);

    // A whole-data change is fired even for one cell, so the table redraws every row.
    fireTableDataChanged();
  }
//-------------------------------------------------
  public String getColumnName(int column) {
    return (String)columnNames.get(column);
  }
//-------------------------------------------------
  public void addRow(ArrayList newRow) {
    rows.add(newRow);

    fireTableDataChanged();
  }
//-------------------------------------------------
  public void addRow(int index, ArrayList newRow) {
    rows.add(index, newRow);

    fireTableDataChanged();
  }
//-------------------------------------------------  
  public void removeRow(int index)  {
    rows.remove(index);

    fireTableDataChanged();
  }
//-------------------------------------------------
  public void clearAll() {
    rows.clear();

    fireTableDataChanged();
  }
//-------------------------------------------------
  public void refresh() {
    // A structure change makes the table rebuild its columns from getColumnCount and
    // getColumnName.
    fireTableStructureChanged();
  }
//-------------------------------------------------
  public void setColumnNames(ArrayList names) {
    // Keeps the given list itself rather than a copy, then fires a structure change so the table
    // picks up the new headers.
    columnNames = names;

    fireTableStructureChanged();
  }

}
