package com.sap.engine.deploy.ejb.gui.persistent.model;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the "container-managed" flag of the CMP field table as a check box. A cell the model
 * does not let the user edit (the flag of a primary key field, which is always stored) is shown
 * disabled.
 */
public class CMPBooleanRenderer extends JCheckBox implements TableCellRenderer {

  private static final long serialVersionUID = 1L;

  public CMPBooleanRenderer() {
    super();
    setHorizontalAlignment(SwingConstants.CENTER);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    if (isSelected) {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    } else {
      setForeground(table.getForeground());
      setBackground(table.getBackground());
    }
    setSelected((value != null) && ((Boolean) value).booleanValue());
    setEnabled(table.isEnabled() && table.isCellEditable(row, column));
    return this;
  }
}
