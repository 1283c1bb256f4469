package com.sap.engine.services.security.gui.util;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the items of a combo box of component names; as the names can be longer than the
 * combo box, each item also shows its whole name as tool tip.
 */
public class ComboBoxCellRenderer extends DefaultListCellRenderer {

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    setToolTipText(value == null ? null : value.toString());
    return this;
  }
}
