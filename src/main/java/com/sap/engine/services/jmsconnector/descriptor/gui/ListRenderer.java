package com.sap.engine.services.jmsconnector.descriptor.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Cell renderer of the destinations list of JMSDestinationsPanel: shows each entry (a
 * ListValues) under its name.
 */
public class ListRenderer extends JLabel implements ListCellRenderer {

  private static final long serialVersionUID = 1L;

  public ListRenderer() {
    // opaque, so that the selection background is painted
    setOpaque(true);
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
