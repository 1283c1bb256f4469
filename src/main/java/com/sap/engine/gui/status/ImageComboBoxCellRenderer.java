package com.sap.engine.gui.status;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an ImageComboBoxItem of the combo box with its icon and title; other values as text.
 */
public class ImageComboBoxCellRenderer extends DefaultListCellRenderer {

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if (value instanceof ImageComboBoxItem) {
      ImageComboBoxItem item = (ImageComboBoxItem) value;
      setIcon(item.getImageIcon());
      setText(item.getTitle());
    }
    return this;
  }
}
