/*
 * A table that sorts row objects by whichever column header is clicked, with one ColumnProvider
 * per column in the given order. Headers take their names and widths from the providers. Clicking
 * the sorted column flips the direction; clicking another column sorts by it in that column's
 * default direction. setData replaces the rows and reselects the previously selected row object,
 * matched by identity.
 */
package com.sap.engine.services.leakdetector.gui.util.table;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class JSortableTable extends JTable {

  SortableTableModel model; 

  public JSortableTable(ColumnProvider[] columnProviders) {
    super.setModel(model = new SortableTableModel(columnProviders));
    final JTableHeader tableHeader = super.getTableHeader();
    tableHeader.setReorderingAllowed(false);
    final TableColumnModel columnModel = super.getColumnModel();
    int nColumns = columnModel.getColumnCount();
    SortableTableHeaderCellRenderer headerCellRenderer = new SortableTableHeaderCellRenderer(model);
    for (int i = 0; i < nColumns; i++) {
      TableColumn column = columnModel.getColumn(i);
      column.setHeaderRenderer(headerCellRenderer);
      // Providers are indexed by view column, which matches the model column only because
      // reordering is disabled above.
      column.setHeaderValue(columnProviders[i].getName());
      int preferredWidth = columnProviders[i].getPreferredWidth();
      if (preferredWidth != 0) {
        column.setPreferredWidth(preferredWidth);
        // A fixed width is also the minimum, so the column cannot shrink below it.
        column.setMinWidth(preferredWidth);
      } else {
        // Width 0 sets the preferred width to the screen width instead of keeping the default.
        column.setPreferredWidth(Toolkit.getDefaultToolkit().getScreenSize().width);
      }
    }
    tableHeader.addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          // A press that starts a column resize is not treated as a sort click.
          if (tableHeader.getResizingColumn() != null) return;
          int c = columnAtPoint(e.getPoint());
          if ((c >= 0) && (c < getColumnCount())) {
            int sortedColumn = model.getSortedColumnIndex();
            boolean direction = model.isSortDirectionForward();
            if (c == sortedColumn) {
              direction = !direction;
            } else {
              direction = model.getDefaultSortDirection(c);
            }
            model.setSorting(c, direction);
          }
          getTableHeader().repaint();
        }
      });
  }

  public void setData(Object[] data) {
    // The selected object is captured before the rows are replaced and resorted, since row indexes
    // shift; if the object is gone, rowToSelect is -1.
    Object selectedDatum = model.getDatumAtRow(super.getSelectedRow());
    model.setData(data);
    int rowToSelect = model.getRowForDatum(selectedDatum);
    super.getSelectionModel().setSelectionInterval(rowToSelect, rowToSelect);
  }

  public Object getDatumAtRow(int r) {
    return model.getDatumAtRow(r);
  }

  public SortableTableModel getSortableTableModel() {
    return model;
  }

}
