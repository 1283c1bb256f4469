/*
 * Draws ExtendedPropertiesTableCell values, taking the font style from each cell, masking secured
 * values with SECURED_VALUE and greying out disabled cells; each renderer registers with
 * LookAndFeelHandler when created.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ExtendedPropertiesTableCellRenderer extends DefaultTableCellRenderer {

  public static final String SECURED_VALUE = "**********";

  public ExtendedPropertiesTableCellRenderer() {
    LookAndFeelHandler.add(this);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

    // The superclass call first sets colours and selection state; the calls below then override
    // font, text and foreground, and the cast expects every value to be an
    // ExtendedPropertiesTableCell.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    ExtendedPropertiesTableCell cell = (ExtendedPropertiesTableCell) value;
    Font cellFont = getFont();
    setFont(cellFont.deriveFont(cell.getFontStyle()));
    setText(cell.isSecured() ? SECURED_VALUE : cell.getText());
    setForeground(cell.isEnabled() ? Color.black : Color.gray);
    return this;
  }

}
