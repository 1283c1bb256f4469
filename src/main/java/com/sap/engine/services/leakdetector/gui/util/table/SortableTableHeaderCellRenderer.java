package com.sap.engine.services.leakdetector.gui.util.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header cell of a {@link JSortableTable}: the column's name, and on the sorted column
 * the look and feel's ascending or descending sort icon.
 */
final class SortableTableHeaderCellRenderer extends DefaultTableCellRenderer {

  private final SortableTableModel model;

  SortableTableHeaderCellRenderer(SortableTableModel model) {
    this.model = model;
    setHorizontalAlignment(SwingConstants.CENTER);
    setHorizontalTextPosition(SwingConstants.LEFT);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, value, false, false, row, column);
    if (table != null) {
      JTableHeader header = table.getTableHeader();
      if (header != null) {
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
      }
    }
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    if (column == model.getSortedColumnIndex()) {
      setIcon(UIManager.getIcon(model.isSortDirectionForward() ? "Table.ascendingSortIcon" : "Table.descendingSortIcon"));
    } else {
      setIcon(null);
    }
    return this;
  }
}
