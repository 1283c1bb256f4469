package com.sap.engine.gui.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Renders a column header with its name and, when the table shows a SortModel, an icon that
 * tells whether the rows are sorted by this column and in which direction.
 */
public class SortTableHeaderCellRenderer extends DefaultTableCellRenderer {

  public SortTableHeaderCellRenderer() {
    setHorizontalAlignment(SwingConstants.CENTER);
    setHorizontalTextPosition(SwingConstants.LEFT);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column) {
    if (table != null) {
      JTableHeader header = table.getTableHeader();
      if (header != null) {
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
      }
    }
    setText((value == null) ? "" : value.toString());
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    setIcon(ImageHolder.emptyIcon);
    if (table != null && table.getModel() instanceof SortModel) {
      SortModel model = (SortModel) table.getModel();
      if (table.convertColumnIndexToModel(column) == model.getSortColumn()) {
        setIcon(model.isAscending() ? ImageHolder.upSortIcon : ImageHolder.dnSortIcon);
      }
    }
    return this;
  }
}
