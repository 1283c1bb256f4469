/*
 * A JTable that shows an AbstractTableModel through a SortModel wrapper and translates row indexes
 * between the sorted view and the wrapped data. setModel installs the wrapper, makes the table its
 * header listener and applies the remembered sort column. Each model column gets a
 * SortTableColumn, and the header is a SortTableHeader.
 */
package com.sap.engine.gui;

import com.sap.engine.gui.table.SortModel;
import com.sap.engine.gui.table.SortTableColumn;
import com.sap.engine.gui.table.SortTableHeader;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class SortTable extends JTable {

  /**
   * Kept so that a column chosen before setModel is applied once the wrapper exists.
   */
  private int sortColumn = 0;
  private SortModel sortModel = null;



  public SortTable() {
    super();
  }

  public SortTable(TableModel dm) {
    super(dm);
  }

  public SortTable(TableModel dm, TableColumnModel cm) {
    super(dm,cm);
  }


  public SortTable(TableModel dm, TableColumnModel cm,
                         ListSelectionModel sm) {
    super(dm,cm,sm);
  }

  /**
   * Overloads JTable.setModel(TableModel) rather than overriding it, so a model passed to a
   * constructor is installed unwrapped and sortModel stays null.
   */
  public void setModel(AbstractTableModel model) {
    sortModel = new SortModel(model);
    super.setModel(sortModel);
    sortModel.addHeaderListener(this);
    sortModel.initSortColumn(sortColumn);
  }

  public void initSortColumn(int column) {
    this.sortColumn = column;
    if (sortModel != null)
      sortModel.initSortColumn(column);
  }

  public void setAscending(boolean ascending) {
    // Needs setModel to have been called first, since sortModel is created there.
    sortModel.setAscending(ascending);
    initSortColumn(sortColumn);
  }

 // Overwrite the same method from JTable to init the columns as my columns.
 public void createDefaultColumnsFromModel() {
    TableModel m = getModel();
    if (m != null) {
        // Remove any current columns
        TableColumnModel cm = getColumnModel();
        // Detached while the old columns are removed, so the table is not notified of each
        // removal, then reattached after the rebuild.
        cm.removeColumnModelListener(this);
        while(cm.getColumnCount() > 0) {
            cm.removeColumn(cm.getColumn(0));
        }

        // Create new columns from the data model info
        for (int i = 0; i < m.getColumnCount(); i++) {
            TableColumn newColumn = new SortTableColumn(i);
            addColumn(newColumn);
        }
        cm.addColumnModelListener(this);
    }
  }

 // Overwrite the same method from JTable to init the tableHeaders as my tableHeaders.
  protected JTableHeader createDefaultTableHeader() {
    return new SortTableHeader(columnModel);
  }


  public int getTrueSelectedRow() {
     // Returns -1 when there is no wrapper or no selected row; otherwise maps the selected view
     // row to its data row.
     if (sortModel == null) return -1;
     int index = super.getSelectedRow();
     if ((index < 0) || (index >= super.getRowCount())) return -1;
     return sortModel.getTrueIndex(index);
  }

  public int getDataIndex(int index) {
     if ((index < 0) || (index >= super.getRowCount())) return -1;
     return sortModel.getTrueIndex(index);
  }

  public int getViewIndex(int index) {
     if ((index < 0) || (index >= super.getRowCount())) return -1;
     return sortModel.getViewIndex(index);
  }

}
