package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Cell renderer of the lists of the resource adapter descriptor panels: shows each entry (a
 * ListValues, or a plain name in the lists of the additional settings panel) under its name.
 */
public class ListRenderer extends JLabel implements ListCellRenderer {

  private static final long serialVersionUID = 1L;

  /** The kind of plain entries the list holds (as AdditionalSettingsPanel sets it); ListValues carry their own. */
  private byte type = -1;

  public ListRenderer() {
    // opaque, so that the selection background is painted
    setOpaque(true);
  }

  public void setType(byte type) {
    this.type = type;
  }

  public byte getType() {
    return type;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
      boolean cellHasFocus) {
    setText((value == null) ? "" : value.toString());
    if (isSelected) {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    } else {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }
    setEnabled(list.isEnabled());
    setFont(list.getFont());
    return this;
  }
}
