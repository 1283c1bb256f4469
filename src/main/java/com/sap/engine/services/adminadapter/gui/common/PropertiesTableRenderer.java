package com.sap.engine.services.adminadapter.gui.common;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the cells of the property editor's table: the text of a PropertiesTableCell, or a mask
 * when the cell holds a secured value.
 */
public class PropertiesTableRenderer extends DefaultTableCellRenderer {

  public static final String SECURED_VALUE = "**********";

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    if (value instanceof PropertiesTableCell) {
      PropertiesTableCell cell = (PropertiesTableCell) value;
      setText(cell.isSecured() ? SECURED_VALUE : cell.getText());
    }
    return this;
  }
}
